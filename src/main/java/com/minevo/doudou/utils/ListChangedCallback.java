package com.minevo.doudou.utils;

import androidx.databinding.ObservableList;

/**
 * Callback of an observable list that only wants to know that the list changed: every kind of
 * change arrives at {@link #onChanged(ObservableList)}.
 */
public abstract class ListChangedCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

    @Override
    public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
        onChanged(sender);
    }
}
