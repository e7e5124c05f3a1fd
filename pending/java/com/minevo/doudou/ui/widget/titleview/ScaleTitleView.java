package com.minevo.doudou.ui.widget.titleview;

import android.content.Context;

import com.minevo.doudou.ui.widget.magicindicator.e.c.e.a_2;

public class ScaleTitleView extends a_2 {

    /**
     * Lower end of the scale range; the upper end is always 1.0.
     */
    private float minScale = 0.75f;

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        // Bold is cleared here and set again in c, so the two stay paired.
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.b(index, totalCount, leavePercent, leftToRight);
        // Grows linearly with leavePercent. With 0.75, a value of 0 gives 0.75, 0.5 gives 0.875
        // and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
    }

    @Override
    public void c(int index, int totalCount) {
        super.c(index, totalCount);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.d(index, totalCount, enterPercent, leftToRight);
        // Mirror of b: shrinks from 1.0 at enterPercent 0 to minScale at 1. With the default, 0.5
        // gives 0.875.
        setScaleX((minScale - 1.0f) * enterPercent + 1.0f);
        setScaleY((minScale - 1.0f) * enterPercent + 1.0f);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
