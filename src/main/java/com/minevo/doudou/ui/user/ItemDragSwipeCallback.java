package com.minevo.doudou.ui.user;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * Drag callback of the photo album that can pin the first cell (the "add photo" cell): while it is
 * fixed, that cell can't be dragged and no photo can be dropped into its place.
 */
public class ItemDragSwipeCallback extends ItemDragAndSwipeCallback {

    private final BaseItemDraggableAdapter adapter;
    private boolean firstItemFixed;

    public ItemDragSwipeCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    public void setFirstItemFixed(boolean firstItemFixed) {
        this.firstItemFixed = firstItemFixed;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isFixed(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        if (isFixed(source) || isFixed(target)) {
            return false;
        }
        return super.onMove(recyclerView, source, target);
    }

    private boolean isFixed(RecyclerView.ViewHolder holder) {
        return firstItemFixed && holder.getAdapterPosition() - adapter.getHeaderLayoutCount() == 0;
    }
}
