package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The marker riding on the clan PK bar: it stands where the red share meets the blue one, e.g.
 * at progress 0.75 three quarters of the way across.
 */
public class ClanPKAnchor extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0.5f;

    public ClanPKAnchor(Context context) {
        this(context, null);
    }

    public ClanPKAnchor(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * x of the marker's centre, kept inside the view.
     */
    private float getAnchorX() {
        float radius = getHeight() / 2f;
        return Math.max(radius, Math.min(getWidth() - radius, getWidth() * progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawCircle(getAnchorX(), radius, radius, paint);
    }
}
