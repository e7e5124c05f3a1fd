/*
 * A horizontal scroll view used as a swipe-to-reveal row. Its first child must be a LinearLayout
 * with at least two children, and the second child is fixed at 80dp wide, which is also the scroll
 * range. On finger release it snaps fully open or fully closed, depending on whether it was
 * dragged at least halfway.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

public class SliddingView extends HorizontalScrollView {

    private LinearLayout contentLayout;
    private View slidingChild;
    private int maxScroll;
    private boolean initialized;

    public SliddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first measure; any other child structure fails here with a cast or null
        // error.
        if (!initialized) {
            contentLayout = (LinearLayout) getChildAt(0);
            slidingChild = contentLayout.getChildAt(1);
            ViewGroup.LayoutParams layoutParams = slidingChild.getLayoutParams();
            layoutParams.width = DisplayUtils.dip2px(getContext(), 80.0);
            maxScroll = layoutParams.width;
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // At a density of 3, maxScroll is 240 px, so releasing at scrollX 130 opens to 240
                // and releasing at 100 closes to 0.
                if (getScrollX() >= maxScroll / 2) {
                    smoothScrollTo(maxScroll, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
                // Consuming ACTION_UP here means the base class never sees it, so its fling on
                // release does not run.
                return true;
        }
        return super.onTouchEvent(ev);
    }

}
