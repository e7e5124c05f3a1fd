// Stand-in for SuperTextView 3.x (com.coorchice.library.SuperTextView, chenBingX), which no registry
// serves: a TextView that draws a solid rounded-rectangle background under its text.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF solidRect = new RectF();
    private int solid = Color.TRANSPARENT;
    private float corner;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fill colour of the background. */
    public SuperTextView setSolid(int solid) {
        this.solid = solid;
        invalidate();
        return this;
    }

    /** Corner radius of the background, in px. */
    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(solid) != 0) {
            solidPaint.setStyle(Paint.Style.FILL);
            solidPaint.setColor(solid);
            float radius = Math.min(corner, Math.min(getWidth(), getHeight()) / 2f);
            solidRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(solidRect, radius, radius, solidPaint);
        }
        super.onDraw(canvas);
    }
}
