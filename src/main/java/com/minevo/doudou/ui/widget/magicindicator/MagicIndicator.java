/*
 * Forwards the three pager callbacks to its single CommonNavigator child, dropping them while none
 * is set, and swaps that child through setNavigator.
 */
package com.minevo.doudou.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The tab strip host: holds one navigator and passes the pager's events on to it.
 */
public class MagicIndicator extends FrameLayout {

    /**
     * Null until setNavigator is called, and again after setNavigator(null).
     */
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * Setting the navigator already held does nothing. Otherwise the old one is removed, and a
     * non-null new one is added to fill this frame and then told to build its titles, using the
     * adapter and settings it has at that moment.
     */
    public void setNavigator(CommonNavigator navigator) {
        if (mNavigator == navigator) {
            return;
        }
        mNavigator = navigator;
        removeAllViews();
        if (mNavigator != null) {
            addView(mNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
