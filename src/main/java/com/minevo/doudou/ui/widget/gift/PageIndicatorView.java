/*
 * Shows one ImageView per page in a centred horizontal row. setIndicator rebuilds the row from two
 * drawable resources, and setSelectedPage swaps only the previously selected dot and the new one,
 * using selectedPage to remember which dot shows the selected image.
 */
package com.minevo.doudou.ui.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

/**
 * A centred row of page dots drawn from two drawables, for the pages of the gift grid.
 */
public class PageIndicatorView extends LinearLayout {

    /**
     * Empty until setIndicator runs, so setSelectedPage does nothing before that.
     */
    private ImageView[] dots = new ImageView[0];
    private int normalRes;
    private int selectedRes;
    private int selectedPage;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the row with count dots and selects the first.
     */
    public void setIndicator(int count, int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        removeAllViews();
        dots = new ImageView[Math.max(0, count)];
        // 3dp on each side gives a 6dp gap between neighbouring dots.
        int margin = DisplayUtils.dip2px(getContext(), 3);
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dot.setImageResource(normalRes);
            addView(dot, lp);
            dots[i] = dot;
        }
        // Reset first because the old index may lie past the end of the new array; with zero dots,
        // setSelectedPage(0) then returns without touching anything.
        selectedPage = 0;
        setSelectedPage(0);
    }

    /**
     * Pages outside the row are ignored.
     */
    public void setSelectedPage(int page) {
        if (page < 0 || page >= dots.length) {
            return;
        }
        dots[selectedPage].setImageResource(normalRes);
        dots[page].setImageResource(selectedRes);
        selectedPage = page;
    }
}
