/*
 * Fills DayIncomeFragment.recyclerView from the source view, and ButterKnife's required lookup
 * throws if the id is missing; unbind clears the field and target, so a second unbind throws
 * IllegalStateException.
 */
package com.minevo.doudou.module_hall.income;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vele.ananplay.R;

public class DayIncomeFragment_ViewBinding implements Unbinder {
    private DayIncomeFragment target;

    public DayIncomeFragment_ViewBinding(DayIncomeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DayIncomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
