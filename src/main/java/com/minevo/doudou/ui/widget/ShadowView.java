/*
 * Draws a filled circle with a blurred circle beneath it as a drop shadow. The constructor reads a
 * size attribute and two colour attributes into the paints. On its first measure pass with a
 * non-zero size, onMeasure derives the shadow radius and a solid blur radius from the measured
 * height. onDraw paints the shadow first and the background circle over it.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.minevo.doudou.R;

/**
 * <p> 阴影View </p>
 */
public class ShadowView extends View {

    private Paint shadowPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private float shadowSize = 0f;
    private int shadowColor = 0;
    private int backgroundColor = 0;
    private int shadowRadius = 50;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private BlurMaskFilter blurFilter ;

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        int shadowDefaultValue = -1;
        int backgroundDefaultValue = -1;
        try {
            // The indexes are positions in R.styleable.ShadowView: 2 is the size (default 50px), 1
            // the shadow colour and 0 the background colour. Both colours default to -1, which is
            // opaque white.
            shadowSize = typedArray.getDimension(2, 50);
            shadowColor = typedArray.getColor(1, shadowDefaultValue);
            backgroundColor = typedArray.getColor(0, backgroundDefaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAntiAlias(true);
        // The blur mask filter needs a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before measuring, or when the shorter side is smaller than shadowSize.
        if (measuredWidth == 0 || measuredHeight == 0 || ((measuredWidth > measuredHeight ? measuredHeight : measuredWidth) < shadowSize)) {
            return;
        }

        int centerX = measuredWidth / 2;
        int centerY = measuredHeight / 2;

        // The shadow centre sits (height - shadowSize)/2 below the middle. With height 120 and
        // size 100, centre y is 70, and onMeasure's radius is 50 - 10 = 40 with blur 10.
        canvas.drawCircle(centerX, centerY + (measuredHeight - shadowSize) / 2, shadowRadius, shadowPaint);// 底部阴影
        canvas.drawCircle(centerX, centerY, shadowSize / 2, backgroundPaint);// 背景颜色
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        /*
         * Set mask for shadow, once the size is known.
         */
        if (measuredWidth > 0 && measuredHeight>0 && blurFilter == null) {
            int radius = getMinRadius();
            shadowRadius = getRadius();
            if (radius > 0) {
                blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.SOLID);
                shadowPaint.setMaskFilter(blurFilter);
            }
        }
    }

    private int getRadius() {
        return (int) ((shadowSize / 2) - getMinRadius());
    }

    private int getMinRadius() {
        return (int) ((measuredHeight - shadowSize) / 2);
    }
}
