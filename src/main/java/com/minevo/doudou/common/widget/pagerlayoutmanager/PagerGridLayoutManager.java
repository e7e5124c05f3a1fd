/*
 * Pages a RecyclerView: each item's cell is worked out from its position alone, and the single
 * scroll offset mOffset decides which pages are laid out. Layout and each scroll clamp the offset
 * to the page range, detach all views, and lay out again only the one or two pages the visible
 * area touches. The page count is reported on layout whenever it changes. The current page,
 * meaning the nearest page start, is reported when scrolling stops, or when the offset changes
 * while no drag or fling is going on.
 */
package com.minevo.doudou.common.widget.pagerlayoutmanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in pages of rows x columns cells, page after page along the orientation (a page
 * is as large as the list's visible area). Page 0 holds items 0 until rows*columns, row by row.
 * Tells a listener the number of pages and the page that comes to rest in view.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;

    /**
     * Pixels scrolled along the orientation from the start of page 0, kept between 0 and
     * maxOffset.
     */
    private int mOffset;
    /**
     * Page length at the last layout, used to rescale the offset when the list is resized.
     */
    private int mLastPageLength;
    /**
     * Starts at -1 so the first layout reports the count, even when it is 0.
     */
    private int mPageCount = -1;
    /**
     * Starts at -1 so the first settled page, page 0 included, is reported.
     */
    private int mCurrentPage = -1;
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private OnPageChangeListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // At least one row and one column, so the page size is never zero and no division below is
        // by zero.
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
        mOnePageSize = mRows * mColumns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The length of one page along the orientation, in pixels. */
    int getPageLength() {
        return mOrientation == HORIZONTAL ? usableWidth() : usableHeight();
    }

    int getOffset() {
        return mOffset;
    }

    int getOnePageSize() {
        return mOnePageSize;
    }

    int getTotalPageCount() {
        // Rounds up: 13 items at 6 per page give (13 + 5) / 6 = 3 pages, and no items give 0.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    private int maxOffset() {
        // Offset of the last page's start: 3 pages of 300 px give 600, while one page or none give
        // 0.
        return Math.max(0, (getTotalPageCount() - 1) * getPageLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            setPageCount(0);
            return;
        }
        int pageLength = getPageLength();
        if (pageLength > 0) {
            if (mLastPageLength > 0 && pageLength != mLastPageLength) {
                // Keeps the same share of the scroll after a resize: offset 600 at length 300
                // becomes 800 at length 400, still the start of page 2; the long cast keeps the
                // product from overflowing.
                mOffset = (int) ((long) mOffset * pageLength / mLastPageLength);
            }
            mLastPageLength = pageLength;
        }
        // Clamped after the rescale, so fewer items or a shorter list pull the offset back to the
        // last page.
        mOffset = Math.max(0, Math.min(mOffset, maxOffset()));
        setPageCount(getTotalPageCount());
        fill(recycler);
        // During a drag or fling the page is left for onScrollStateChanged to report once
        // scrolling stops.
        if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            setCurrentPage(pageAtOffset());
        }
    }

    private Rect cellRect(int position) {
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int row = index / mColumns;
        int column = index % mColumns;
        // Integer division leaves leftover pixels unused: 302 px over 3 columns gives 100-px
        // cells.
        int cellWidth = usableWidth() / mColumns;
        int cellHeight = usableHeight() / mRows;
        int left = column * cellWidth;
        int top = row * cellHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * usableWidth();
        } else {
            top += page * usableHeight();
        }
        // With 2 rows, 3 columns and a 300 x 200 area, position 8 is page 1, index 2, row 0,
        // column 2, so left = 200 + 300 = 500 and the rect runs from 500,0 to 600,100.
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Everything goes to scrap first; getViewForPosition takes reusable views back from it,
        // and whatever is left is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int pageLength = getPageLength();
        if (pageLength <= 0) {
            return;
        }
        int firstPage = mOffset / pageLength;
        // Rounded up so a page only partly in view is laid out too: offset 450 at length 300 gives
        // pages 1 and 2, while offset 300 gives page 1 only.
        int lastPage = (mOffset + pageLength - 1) / pageLength;
        int first = firstPage * mOnePageSize;
        int end = Math.min(getItemCount(), (lastPage + 1) * mOnePageSize);
        int dx = mOrientation == HORIZONTAL ? mOffset : 0;
        int dy = mOrientation == VERTICAL ? mOffset : 0;
        for (int i = first; i < end; i++) {
            Rect rect = cellRect(i);
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Counting the space outside the cell as used makes the cell's size the child's
            // available space.
            measureChildWithMargins(child, usableWidth() - rect.width(), usableHeight() - rect.height());
            layoutDecoratedWithMargins(child,
                    getPaddingLeft() + rect.left - dx, getPaddingTop() + rect.top - dy,
                    getPaddingLeft() + rect.right - dx, getPaddingTop() + rect.bottom - dy);
        }
        // Copied because removing a view changes the scrap list while it is being walked.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int newOffset = Math.max(0, Math.min(mOffset + delta, maxOffset()));
        // Returning less than was asked tells RecyclerView an edge was reached; zero skips the
        // relayout.
        int consumed = newOffset - mOffset;
        if (consumed != 0) {
            mOffset = newOffset;
            fill(recycler);
            // A scroll from code (no drag or fling going on) lands where it is asked to.
            if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                setCurrentPage(pageAtOffset());
            }
        }
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        mScrollState = state;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            setCurrentPage(pageAtOffset());
        }
    }

    /** The page that covers most of the visible area. */
    int pageAtOffset() {
        int pageLength = getPageLength();
        if (pageLength <= 0) {
            return 0;
        }
        // Rounds to the nearest page start: at length 300, offset 449 gives page 1 and offset 450
        // gives page 2.
        return (mOffset + pageLength / 2) / pageLength;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps to the start of the item's page, and the layout it requests clamps and fills:
        // position 8 at 6 per page and length 300 gives offset 300.
        mOffset = position / mOnePageSize * getPageLength();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Distance to the target page's start; scrollBy clamps it at either end.
        int delta = position / mOnePageSize * getPageLength() - mOffset;
        if (mOrientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int target = targetPosition / mOnePageSize * getPageLength();
        // -1, 0 or 1 along the scroll axis, pointing from the current offset toward the target
        // page.
        int direction = Integer.compare(target, mOffset);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Equals the page count times the page length whenever there are items, so the scrollbar
        // shows one page of that range.
        return mOrientation == HORIZONTAL ? maxOffset() + getPageLength() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == VERTICAL ? mOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? maxOffset() + getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return mOrientation == VERTICAL ? getPageLength() : 0;
    }

    private void setPageCount(int pageCount) {
        if (pageCount == mPageCount) {
            return;
        }
        mPageCount = pageCount;
        if (mPageListener != null) {
            mPageListener.onPageSizeChanged(pageCount);
        }
        // When pages go away, the current page is pulled back to the last one, or to 0 when none
        // are left.
        if (mCurrentPage >= pageCount) {
            setCurrentPage(Math.max(0, pageCount - 1));
        }
    }

    private void setCurrentPage(int page) {
        // Repeats are dropped, so the listener hears about each page once per change.
        if (page == mCurrentPage) {
            return;
        }
        mCurrentPage = page;
        if (mPageListener != null) {
            mPageListener.onPageSelected(page);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageListener = listener;
    }

    public interface OnPageChangeListener {

        void onPageSizeChanged(int pageSize);

        void onPageSelected(int pageIndex);
    }
}
