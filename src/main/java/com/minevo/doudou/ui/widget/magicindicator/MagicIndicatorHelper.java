package com.minevo.doudou.ui.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes a MagicIndicator follow a ViewPager: swipes and page changes move the tab strip. Tab taps
 * reach the pager through the title adapters' own listeners.
 */
public final class MagicIndicatorHelper {

    private MagicIndicatorHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // A pager already moved off page 0 before binding starts the strip on its page.
        int current = viewPager.getCurrentItem();
        if (current != 0) {
            magicIndicator.onPageSelected(current);
            magicIndicator.onPageScrolled(current, 0f, 0);
        }
    }
}
