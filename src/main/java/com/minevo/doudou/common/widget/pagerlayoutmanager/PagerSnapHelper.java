/*
 * Snaps a paged grid to page boundaries through RecyclerView's SnapHelper. After a drag, the base
 * class takes a child from findSnapView and scrolls by what calculateDistanceToFinalSnap returns.
 * A fling goes instead to the position from findTargetSnapPosition. All three turn adapter
 * positions into pages by dividing by getOnePageSize and compare pages with getOffset in
 * getPageLength units.
 */
package com.minevo.doudou.common.widget.pagerlayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a list laid out by {@link PagerGridLayoutManager} come to rest on whole pages: a drag
 * settles on the page that covers most of the view, a fling moves one page in its direction.
 */
public class PagerSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Stays {0, 0}, so nothing moves, when the manager is not a PagerGridLayoutManager; below,
        // only the scrolling axis is filled.
        int[] out = new int[2];
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return out;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.getOnePageSize();
        // Example: position 13 with 6 per page is page 2, and a page length of 1080 with offset
        // 2000 gives 2160 - 2000 = 160.
        int delta = page * manager.getPageLength() - manager.getOffset();
        if (manager.canScrollHorizontally()) {
            out[0] = delta;
        } else {
            out[1] = delta;
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // The first attached child on that page is returned; null, meaning no snap, when none of
        // the attached children is on it.
        int page = manager.pageAtOffset();
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child != null && manager.getPosition(child) / manager.getOnePageSize() == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageLength = manager.getPageLength();
        int pageCount = manager.getTotalPageCount();
        // With NO_POSITION the base class leaves the fling unsnapped.
        if (pageLength <= 0 || pageCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // With page length 1000 and offset 2300 this is page 2; a positive velocity goes to page
        // 3, while a zero or negative one stays at 2.
        int page = manager.getOffset() / pageLength;
        if (velocity > 0) {
            page++;
        }
        // Clamped to the existing pages: with 3 pages, page 3 becomes 2, which with 8 per page
        // returns position 16.
        page = Math.max(0, Math.min(page, pageCount - 1));
        return page * manager.getOnePageSize();
    }
}
