/*
 * Rounds the image's corners by clipping the canvas to a rounded rectangle the size of the view
 * and drawing the usual image inside it. The path and the rect are reused fields, rebuilt on each
 * draw.
 */
package com.minevo.doudou.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its image in a rectangle with rounded corners (8dp).
 */
public class RectRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RectRoundImageView(Context context) {
        this(context, null);
    }

    public RectRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp in pixels, fixed, for example 24 at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Covers the whole view, padding included, so the corners round the view's own edge.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
