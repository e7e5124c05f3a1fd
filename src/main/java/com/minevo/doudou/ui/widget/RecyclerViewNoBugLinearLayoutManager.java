/*
 * Linear layout manager that catches any exception thrown by layout or vertical scrolling, prints
 * its stack trace and carries on instead of letting it propagate.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        }catch ( Exception e){
            // The layout pass ends at the point of failure, so children may be only partly laid
            // out.
            e.printStackTrace();
        }

    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {

            return super.scrollVerticallyBy(dy, recycler, state);
        }catch ( Exception e){
            e.printStackTrace();
            // Reports that nothing was scrolled for this call.
            return 0;
        }
    }


}
