/*
 * Wraps a ViewPager it creates itself, plus an optional PageIndicator view pinned to the bottom
 * edge. It turns pages automatically by posting playTask on itself. Every change that affects
 * whether turning should run (adapter or data change, delay change, touch release, attach) goes
 * through schedulePlay. schedulePlay removes any pending task, then posts a new one only when not
 * paused, not touched, the delay is positive, there are at least two pages and the view is
 * attached. Touch down and detach only cancel the pending task. Pausing is one-way, since nothing
 * clears the paused flag.
 */
package com.minevo.doudou.ui.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.ui.widget.indicator.PageIndicator;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

import java.lang.reflect.Field;

/**
 * A banner: a pager with page marks (the hint view) along its bottom edge that can turn its pages
 * by itself. Turning pauses while a finger is on the banner and while it is off screen.
 */
public class TouchInterceptView extends RelativeLayout {

    /**
     * Created in the constructor; callers reach it through getViewPager, for example to add their
     * own page listeners.
     */
    private final ViewPager viewPager;
    private View hintView;
    /**
     * The padding values are stored so an indicator set later still receives them; the bottom
     * defaults to 8dp and the other sides to 0.
     */
    private int hintPaddingLeft;
    private int hintPaddingTop;
    private int hintPaddingRight;
    private int hintPaddingBottom;
    /**
     * Milliseconds between turns. The default 0 keeps auto-play off until a positive value is set.
     */
    private int playDelay;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean touching;
    private boolean paused;

    /**
     * Advances one page and wraps around: with 4 pages, item 3 moves to (3 + 1) % 4 = 0. It then
     * reschedules itself, which keeps the loop running. With fewer than two pages it stops without
     * rescheduling.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            schedulePlay();
        }
    };

    /**
     * Registered on the current adapter, so notifyDataSetChanged resizes the marks and
     * re-evaluates the timer; going from 1 page to 3, for example, starts the turning.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupHint();
            schedulePlay();
        }
    };

    public TouchInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated unique id, since view state is saved and restored by id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintPaddingBottom = DisplayUtils.dip2px(context, 8);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the current mark in step with the pager, whether the page changed by swipe
                // or by playTask.
                if (hintView instanceof PageIndicator) {
                    ((PageIndicator) hintView).setCurrent(position);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        // The observer is moved from the old adapter to the new one. Unregistering first also lets
        // the same adapter be set again without a double-registration error.
        PagerAdapter old = viewPager.getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The marks and the timer are recomputed for the new page count; a null adapter clears the
        // marks to 0 and stops playing.
        setupHint();
        schedulePlay();
    }

    /**
     * Replaces the page marks; the indicator must be a View.
     */
    public void setHintView(PageIndicator indicator) {
        // Only one indicator is kept; the previous one is removed from the layout.
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = (View) indicator;
        // Passing null just removes the current indicator.
        if (hintView == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Applies the stored padding, so setHintPadding may be called before or after this method.
        hintView.setPadding(hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom);
        addView(hintView, lp);
        setupHint();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPaddingLeft = left;
        hintPaddingTop = top;
        hintPaddingRight = right;
        hintPaddingBottom = bottom;
        if (hintView != null) {
            hintView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Only views that are PageIndicators get set up; any other hint view is left as it is.
     */
    private void setupHint() {
        if (!(hintView instanceof PageIndicator)) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        PageIndicator indicator = (PageIndicator) hintView;
        // Uses 0 as the mark count when no adapter is set.
        indicator.setup(adapter == null ? 0 : adapter.getCount(), 1);
        indicator.setCurrent(viewPager.getCurrentItem());
    }

    /**
     * @param delay milliseconds between automatic page turns; 0 or less turns them off
     */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        // The change takes effect at once; a value of 0 or less cancels the pending turn.
        schedulePlay();
    }

    /**
     * Sets how long a page turn takes, in milliseconds.
     */
    public void setAnimationDurtion(final int duration) {
        try {
            // ViewPager keeps its scroller in a private field. Replacing it with a Scroller whose
            // startScroll swaps in the given duration makes every scroll the pager starts through
            // it take that time.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // Without the field the pager keeps its own duration.
        }
    }

    /**
     * Stops the automatic page turns for good (the banner is being released).
     */
    public void pause() {
        // Nothing resets this flag, so after pause, schedulePlay never posts again for this view.
        paused = true;
        removeCallbacks(playTask);
    }

    private void schedulePlay() {
        // Removing first keeps at most one pending task; calling setPlayDelay twice does not
        // double the turn rate.
        removeCallbacks(playTask);
        PagerAdapter adapter = viewPager.getAdapter();
        if (paused || touching || playDelay <= 0 || adapter == null || adapter.getCount() <= 1
                || !isAttachedToWindow()) {
            return;
        }
        postDelayed(playTask, playDelay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // dispatchTouchEvent sees every event before the children do, so a touch pauses
            // turning even when the pager consumes it.
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(playTask);
                break;
            // Only the final release or a cancel resumes playing; a second finger lifting does
            // not.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                schedulePlay();
                break;
        }
        // The event still goes to the pager unchanged; this view only watches it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning when the banner comes back on screen, unless it is paused or otherwise
        // blocked.
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so no page change runs while the banner is off screen.
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
