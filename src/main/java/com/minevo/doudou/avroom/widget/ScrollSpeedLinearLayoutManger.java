/*
 * A LinearLayoutManager that reuses one LinearSmoothScroller. When a new smooth scroll is
 * requested while the previous one is still running, it first jumps straight to the previous
 * target, so quick successive requests do not stack animations.
 */
package com.minevo.doudou.avroom.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private LinearSmoothScroller scroller;
    private int lastPosition;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        if (scroller == null) {
            scroller = new LinearSmoothScroller(recyclerView.getContext());
        }
        // lastPosition starts at 0 and afterwards holds the last requested target.
        if (scroller.isRunning() && lastPosition != -1) {
            scrollToPosition(lastPosition);
        }
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
        lastPosition = position;
    }

    protected ScrollSpeedLinearLayoutManger() {
        super(null);
    }
}
