/*
 * Draws a row of page indicator dots. setup rebuilds the row with count dots, sets alignment from
 * a position code, and highlights index 0. setCurrent moves the highlight by swapping shared
 * drawables. Each unselected dot is a 3dp rounded square, and the selected dot is a 7dp by 3dp
 * pill in the constructor's colors. setCurrent depends on setup having created the dots array
 * first.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.indicator.PageIndicator;

public class PageIndicatorView2 extends LinearLayout implements PageIndicator {
    /**
     * Null until setup runs; its length always equals count.
     */
    private ImageView[] dots;
    private int count = 0;
    private int current = 0;

    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private int selectedColor;
    private int normalColor;


    public PageIndicatorView2(Context context,  int selectedColor, int normalColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public void setup(int count, int position) {
        removeAllViews();
        // Resets the highlight index so the setCurrent(0) at the end of setup points into the new
        // array; with count 0 that call is ignored by its range check.
        current = 0;
        setOrientation(HORIZONTAL);
        // 0 aligns left, 1 centers and 2 aligns right; any other value keeps the previous gravity.
        switch (position) {
            case 1:
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                break;
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
                break;
        }
        this.count = count;
        dots = new ImageView[count];
        // Drawables are rebuilt on each setup from the stored colors, and every unselected dot
        // shares the same normal instance.
        selectedDrawable = createSelectedDrawable();
        normalDrawable = createNormalDrawable();
        // 2dp on each side gives 4dp between neighboring dots.
        int margin = DisplayUtils.dip2px(getContext(), 2);

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dots[i].setLayoutParams(params);
            dots[i].setBackgroundDrawable(normalDrawable);
            addView(dots[i]);
        }
        setCurrent(0);
    }

    public Drawable createSelectedDrawable() {
        GradientDrawable selectedDrawableRect = new GradientDrawable();
        selectedDrawableRect.setColor(selectedColor);
        selectedDrawableRect.setCornerRadius(DisplayUtils.dip2px(getContext(), 3));
        selectedDrawableRect.setSize(DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 3));
        return selectedDrawableRect;
    }

    public Drawable createNormalDrawable() {
        GradientDrawable normalDrawableRect = new GradientDrawable();
        normalDrawableRect.setColor(normalColor);
        normalDrawableRect.setCornerRadius(DisplayUtils.dip2px(getContext(), 3));
        normalDrawableRect.setSize(DisplayUtils.dip2px(getContext(), 3), DisplayUtils.dip2px(getContext(), 3));
        return normalDrawableRect;
    }

    @Override
    public void setCurrent(int current) {
        // Indexes outside 0..count-1 are ignored, so before setup or with zero dots every call
        // returns early.
        if (current < 0 || current > count - 1)
            return;
        // The old dot is cleared before the new one is set, so passing the current index leaves it
        // highlighted.
        dots[this.current].setBackgroundDrawable(normalDrawable);
        dots[current].setBackgroundDrawable(selectedDrawable);
        this.current = current;
    }

}
