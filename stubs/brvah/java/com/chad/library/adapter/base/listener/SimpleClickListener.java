// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.listener.SimpleClickListener):
// a RecyclerView touch listener that turns taps on a BaseQuickAdapter row into item or child clicks.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Only single taps become clicks here; the library's SimpleClickListener also declares abstract
 * onItemLongClick and onItemChildLongClick and calls them on a long press, which this stub never
 * detects.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    handleTap(ev);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void handleTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = vh.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || !(vh instanceof BaseViewHolder)) {
            return;
        }
        position -= adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) vh;
        for (int id : holder.getChildClickViewIds()) {
            View childView = holder.getView(id);
            if (childView != null && childView.isShown() && inRangeOfView(childView, e)) {
                onItemChildClick(adapter, childView, position);
                return;
            }
        }
        onItemClick(adapter, child, position);
    }

    private static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
