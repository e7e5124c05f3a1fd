/*
 * Builds a tab strip from its adapter and keeps it in step with a pager. init discards and
 * rebuilds the content: a row of title views with an indicator frame stacked over it, inside a
 * horizontal scroll view unless adjust mode is on. After each layout, onLayout copies the titles'
 * bounds into mPositionDataList for the indicator. Pager events from MagicIndicator become enter,
 * leave and selection calls on the titles, are passed on to the indicator, and scroll the row.
 */
package com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator, built from a {@link CommonNavigatorAdapter} and driven by
 * the pager through {@link com.minevo.doudou.ui.widget.magicindicator.MagicIndicator}. In adjust
 * mode the titles share the width equally; otherwise they keep their own width and the row
 * scrolls to keep the current title in view.
 */
public class CommonNavigator extends FrameLayout {

    /**
     * Null in adjust mode; only when it is set does onPageScrolled scroll the row.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;

    private boolean mAdjustMode;
    private boolean mSkimOver;
    private boolean mTitleAlignBottom;
    private int mLeftPadding;
    private int mRightPadding;
    private int mTitleMargin;

    /**
     * One entry per title child, refilled after each layout. The same list object is passed to the
     * indicator, and LinePagerIndicator keeps that reference.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Last leave percent sent to each title. -1 marks a title that has received none since the
     * rebuild, so its first onLeave always goes out.
     */
    private float[] mLeavePercents = new float[0];
    private int mTotalCount;
    private int mCurrentIndex;
    /**
     * The page selected before mCurrentIndex, set back to mCurrentIndex when the pager goes idle.
     * During settling, only these two titles follow the scroll unless mSkimOver is set.
     */
    private int mLastIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Previous position plus offset, compared with the new one to tell the scroll direction.
     */
    private float mLastScrollPosition;

    /**
     * Registered on the adapter by setAdapter, so the adapter's notifyDataSetChanged rebuilds the
     * strip.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void onAttachToMagicIndicator() {
        init();
    }

    /**
     * Goes through the adapter's observable back to mObserver and init; with no adapter, nothing
     * happens.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        removeAllViews();
        ViewGroup content = new FrameLayout(getContext());
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Fill viewport stretches a narrow row to the full width, while the wrap-content
            // content may grow wider than this view and scroll.
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new HorizontalScrollView.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        mTitleContainer.setGravity(mTitleAlignBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the titles so the indicator draws over them, and given the same size so
        // title positions map directly into its coordinates.
        mIndicatorContainer = new FrameLayout(getContext());
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        mLeavePercents = new float[mTotalCount];
        // Keeps the current page valid when the count shrinks: with current 4 and a new count of 3
        // it becomes 2, and with a count of 0 it becomes 0.
        if (mCurrentIndex >= mTotalCount) {
            mCurrentIndex = Math.max(0, mTotalCount - 1);
        }
        mLastIndex = mCurrentIndex;
        mIndicator = null;
        mPositionDataList.clear();
        if (mAdapter == null) {
            return;
        }
        int margin = DisplayUtils.dip2px(getContext(), mTitleMargin);
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            int height = mTitleAlignBottom ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            if (mAdjustMode) {
                // Zero width with weight 1 gives every title an equal share of the row.
                lp = new LinearLayout.LayoutParams(0, height, 1.0f);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
            }
            // The margin goes only between titles, not before the first one.
            if (i > 0) {
                lp.leftMargin = margin;
            }
            mTitleContainer.addView((View) title, lp);
            mLeavePercents[i] = -1f;
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            View indicatorView = (View) mIndicator;
            ViewGroup.LayoutParams lp = indicatorView.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            mIndicatorContainer.addView(indicatorView, lp);
        }
        dispatchSelection(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Positions are read only here, once the titles have their real bounds.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // Done only when idle, so a layout in the middle of a swipe does not snap the line and the
        // row back; after the first build, this places them at the current page.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(mCurrentIndex, 0f, 0);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // A measurable title reports its text bounds; for any other title, the content is its
            // whole view.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) v;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        // Example: position 1 with offset 0.3 gives 1.3, so title 1 gets leave 0.3, title 2 gets
        // enter 0.3, and every other title gets leave 1.
        float scrollPosition = position + positionOffset;
        boolean leftToRight = scrollPosition >= mLastScrollPosition;
        mLastScrollPosition = scrollPosition;
        for (int i = 0; i < mTotalCount; i++) {
            // With mSkimOver off, a settling jump from page 0 to 3 keeps titles 1 and 2 at leave 1
            // while the pager passes them, so only the old and the new title animate.
            boolean skipped = !mSkimOver && mScrollState == ViewPager.SCROLL_STATE_SETTLING
                    && i != mCurrentIndex && i != mLastIndex;
            if (i == position && !skipped) {
                dispatchLeave(i, positionOffset, leftToRight);
            } else if (i == position + 1 && !skipped) {
                dispatchEnter(i, positionOffset, leftToRight);
            } else {
                dispatchLeave(i, 1f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && !mPositionDataList.isEmpty()) {
            // Clamped so that overscroll positions still pick real titles; at the last title,
            // current and next coincide and the centre stays put.
            int current = Math.min(Math.max(position, 0), mPositionDataList.size() - 1);
            int next = Math.min(current + 1, mPositionDataList.size() - 1);
            float currentCenter = mPositionDataList.get(current).horizontalCenter();
            float nextCenter = mPositionDataList.get(next).horizontalCenter();
            float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
            // Centres the interpolated point in this view: centres of 100 and 220 at offset 0.5
            // give 160, and with a width of 200 the row scrolls to 60.
            mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    private void dispatchLeave(int index, float percent, boolean leftToRight) {
        // Skips repeats, such as the leave 1 sent to idle titles on every scroll step.
        if (mLeavePercents[index] == percent) {
            return;
        }
        mLeavePercents[index] = percent;
        IPagerTitleView title = titleAt(index);
        if (title != null) {
            title.onLeave(index, mTotalCount, percent, leftToRight);
        }
    }

    private void dispatchEnter(int index, float percent, boolean leftToRight) {
        // Stored as the matching leave percent, so a later onLeave of the same amount is skipped.
        mLeavePercents[index] = 1f - percent;
        // Enter calls go out on every step; only leave calls are deduplicated.
        IPagerTitleView title = titleAt(index);
        if (title != null) {
            title.onEnter(index, mTotalCount, percent, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        // Positions outside the titles are ignored, leaving the current and last index unchanged.
        if (mAdapter == null || position < 0 || position >= mTotalCount) {
            return;
        }
        // Recorded before the update so that settling can tell the old page from the new one.
        mLastIndex = mCurrentIndex;
        mCurrentIndex = position;
        dispatchSelection(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    private void dispatchSelection(int position) {
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, mTotalCount);
            } else {
                title.onDeselected(i, mTotalCount);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Stored even without an adapter, because onLayout and the settling check both read it.
        mScrollState = state;
        if (mAdapter == null) {
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once the pager rests, the old page no longer counts as one end of a jump.
            mLastIndex = mCurrentIndex;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return titleAt(index);
    }

    /**
     * Looks up by child index; returns null before the first build or for an index outside the
     * row.
     */
    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the adapter already set does not rebuild; notifyDataSetChanged does that.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Rebuilds at once, even when the adapter is null, which empties the strip.
        init();
    }

    /**
     * Takes effect when the navigator is (re)built: on setAdapter, on attach to the
     * MagicIndicator and on notifyDataSetChanged.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public boolean isSkimOver() {
        return mSkimOver;
    }

    /**
     * When true, titles passed over by a jump of several pages also change with the scroll;
     * when false only the old and the new title do.
     */
    public void setSkimOver(boolean skimOver) {
        // Read on every scroll step, so unlike the layout settings it takes effect at once.
        mSkimOver = skimOver;
    }

    public boolean isTitleAlignBottom() {
        return mTitleAlignBottom;
    }

    /**
     * Titles take their own height and sit on the bottom of the row instead of filling it.
     */
    public void setTitleAlignBottom(boolean titleAlignBottom) {
        mTitleAlignBottom = titleAlignBottom;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    /** In pixels, before the first title. */
    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    /** In pixels, after the last title. */
    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    public int getTitleMargin() {
        return mTitleMargin;
    }

    /** In dp, the gap between two titles. */
    public void setTitleMargin(int titleMargin) {
        mTitleMargin = titleMargin;
    }
}
