/*
 * A LinearLayout that, while topRound is true, clips all its drawing to its bounds with the top
 * two corners rounded by 10dp and the bottom corners square. draw rebuilds the clip path only when
 * the size or radius has changed since the last build.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class TopRoundLinearLayout extends LinearLayout {

    private int lastWidth;
    private int lastHeight;
    private int lastCornerRadius;
    private Path clipPath;
    private int cornerRadius;
    private boolean topRound = true;

    public TopRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    private void initPath() {
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        cornerRadius = ScreenUtil.dip2px(10);
    }

    @Override
    public void draw(Canvas canvas) {
        if (topRound){
            // Saving and restoring keeps the clip from applying to whatever the parent draws next.
            int save = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    private void updateClipPath() {
        if (getWidth() == lastWidth && getHeight() == lastHeight&&lastCornerRadius==cornerRadius) {
            return;
        }
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastCornerRadius = cornerRadius;
        clipPath.reset();
        // The radii array holds x and y pairs per corner, clockwise from top-left, so only the
        // first four values, the two top corners, are rounded.
        clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0, 0, 0, 0
        }, Path.Direction.CW);
    }

    public void setTopRound(boolean topRound) {
        this.topRound = topRound;
        invalidate();
    }
}
