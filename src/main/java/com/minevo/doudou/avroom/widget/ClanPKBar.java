package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score bar of a clan PK: the red clan's share fills from the left, the blue clan's the rest.
 * progress is red / (red + blue), 0.5 when nobody has scored.
 */
public class ClanPKBar extends View {

    private static final int RED = 0xFFFF4E6B;
    private static final int BLUE = 0xFF4E8BFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress = 0.5f;

    public ClanPKBar(Context context) {
        this(context, null);
    }

    public ClanPKBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float split = getWidth() * progress;
        float radius = getHeight() / 2f;
        paint.setColor(BLUE);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(RED);
        rect.set(0, 0, split, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
