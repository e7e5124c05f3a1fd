/*
 * Builds the two dot drawables for a dot indicator: round dots that differ only in fill color, one
 * for the normal state and one for the selected state.
 */
package com.minevo.doudou.room.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.indicator.dot.BaseDotIndicator;

public class DotDrawable extends BaseDotIndicator {

    private int normalColor;

    private int selectedColor;

    public DotDrawable(Context context, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public void setSize(int length, int selectedLength) {
        super.setSize(length, selectedLength);
    }

    @Override
    public Drawable createNormalDot() {
        // A 3dp corner radius on a 6dp by 6dp shape gives a full circle; at 3x density that is a
        // 9px radius on an 18px square.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(DisplayUtils.dip2px(getContext(), 3));
        drawable.setSize(DisplayUtils.dip2px(getContext(), 6), DisplayUtils.dip2px(getContext(), 6));
        return drawable;
    }

    @Override
    public Drawable createSelectedDot() {
        // Same geometry as the normal dot; only the fill comes from selectedColor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedColor);
        drawable.setCornerRadius(DisplayUtils.dip2px(getContext(), 3));
        drawable.setSize(DisplayUtils.dip2px(getContext(), 6), DisplayUtils.dip2px(getContext(), 6));
        return drawable;
    }
}
