package com.minevo.xchat_android_core.extension

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/**
 * Forwards every change of this list to [adapter] as the matching notify call, so an adapter
 * showing this list follows it. Returns the registered callback, for
 * removeOnListChangedCallback when the view goes away.
 */
fun <T> ObservableList<T>.bindRvAdapter(
    adapter: RecyclerView.Adapter<*>
): ObservableList.OnListChangedCallback<ObservableList<T>> {
    val callback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Moves of more than one item have no single notify call.
            if (itemCount == 1) {
                adapter.notifyItemMoved(fromPosition, toPosition)
            } else {
                adapter.notifyDataSetChanged()
            }
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
    addOnListChangedCallback(callback)
    return callback
}
