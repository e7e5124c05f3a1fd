/*
 * Supplies BaseDotIndicator with two 6dp round dots: one filled with the focus colour for the
 * selected page and one with the normal colour for the other pages.
 */
package com.minevo.doudou.ui.widget.banner.hint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.minevo.doudou.ui.widget.indicator.dot.BaseDotIndicator;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

/**
 * Round banner dots of one size that differ only in colour.
 */
public class HintView extends BaseDotIndicator {

    private final int focusColor;
    private final int normalColor;

    public HintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable createNormalDot() {
        return dot(normalColor);
    }

    @Override
    public Drawable createSelectedDot() {
        return dot(focusColor);
    }

    /**
     * Builds a new oval on each call. The base class asks for both dots only when it rebuilds the
     * row, which is after construction, so both colour fields are already set by then.
     */
    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        int size = DisplayUtils.dip2px(getContext(), 6);
        drawable.setSize(size, size);
        return drawable;
    }
}
