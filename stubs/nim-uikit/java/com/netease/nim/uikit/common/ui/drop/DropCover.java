// Stand-in for NIM UIKit (com.netease.nim.uikit.common.ui.drop.DropCover): the full-screen layer that
// draws a badge while it is dragged (DropManager moves it); dragged far enough it "explodes".
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DropCover extends View {

    public interface IDropCompletedListener {
        /** The drag of the badge with this id ended; explosive: it was dragged away (to clear). */
        void onCompleted(Object id, boolean explosive);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private float originX, originY, curX, curY, radius;
    private boolean dragging;

    public DropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setVisibility(GONE);
    }

    /** Starts drawing the badge at (x, y) in screen coordinates. */
    void start(String text, float x, float y, float radius) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        this.text = text;
        this.radius = radius;
        originX = curX = x - loc[0];
        originY = curY = y - loc[1];
        dragging = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    void update(float x, float y) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        curX = x - loc[0];
        curY = y - loc[1];
        invalidate();
    }

    float distance() {
        return (float) Math.hypot(curX - originX, curY - originY);
    }

    void finish() {
        dragging = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!dragging) return;
        canvas.drawCircle(curX, curY, radius, circlePaint);
        if (text != null) {
            float y = curY - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, curX, y, textPaint);
        }
    }
}
