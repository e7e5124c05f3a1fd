package com.minevo.doudou.ui.widget.titleview;

import android.content.Context;

import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTitleView extends ColorTransitionPagerTitleView {

    /**
     * Lower end of the scale range; the upper end is always 1.0.
     */
    private float minScale = 0.75f;

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Bold is cleared here and set again in onSelected, so the two stay paired.
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly with enterPercent. With 0.75, a value of 0 gives 0.75, 0.5 gives 0.875
        // and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: shrinks from 1.0 at leavePercent 0 to minScale at 1. With the default, 0.5
        // gives 0.875.
        setScaleX((minScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((minScale - 1.0f) * leavePercent + 1.0f);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
