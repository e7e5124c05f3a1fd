// Stand-in for NIM UIKit (com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration):
// even gaps between the items of a grid or a list (hSpace between columns, vSpace between rows;
// includeEdge adds them at the outer edges too).
package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int hSpace;
    private final int vSpace;
    private final boolean includeEdge;

    public SpacingDecoration(int hSpace, int vSpace, boolean includeEdge) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int count = state.getItemCount();
        if (lm instanceof LinearLayoutManager && !(lm instanceof GridLayoutManager)
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position == 0 ? (includeEdge ? hSpace : 0) : hSpace;
            outRect.right = includeEdge && position == count - 1 ? hSpace : 0;
            outRect.top = includeEdge ? vSpace : 0;
            outRect.bottom = includeEdge ? vSpace : 0;
            return;
        }
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = hSpace - column * hSpace / spanCount;
            outRect.right = (column + 1) * hSpace / spanCount;
            outRect.top = position < spanCount ? vSpace : 0;
            outRect.bottom = vSpace;
        } else {
            outRect.left = column * hSpace / spanCount;
            outRect.right = hSpace - (column + 1) * hSpace / spanCount;
            outRect.top = position >= spanCount ? vSpace : 0;
        }
    }
}
