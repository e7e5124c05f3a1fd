/*
 * Splits each 10dp gap between neighbouring columns according to the column index, and adds a top
 * gap above every row after the first, leaving the outer edges bare.
 */
package com.minevo.doudou.ui.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

/**
 * A 10dp gap between neighbouring cells of a grid, none along the outer edges.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 10;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Converted on every call, so the gap follows the parent's current density.
        int spacing = DisplayUtils.dip2px(parent.getContext(), SPACING_DP);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        int row = position;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // At 30px and span 2, column 0 gets left 0 and right 15, and column 1 gets left 15 and
        // right 0: a 30px gap between them and none at the outer edges.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (row > 0) {
            outRect.top = spacing;
        }
    }
}
