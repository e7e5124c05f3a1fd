package com.minevo.doudou.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Observer of a list adapter that only wants to know that the data changed: every range change
 * arrives at {@link #onChanged()}.
 */
public abstract class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

    @Override
    public abstract void onChanged();

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
