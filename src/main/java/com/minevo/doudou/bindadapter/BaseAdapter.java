/*
 * Generic list adapter that inflates each row through data binding and, whenever a row is shown,
 * binds the item to the single layout variable identified by brid.
 */
package com.minevo.doudou.bindadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.R;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {
    private int brid;
    private int[] clickIds;

    public BaseAdapter(int layoutId, int brid) {
        this(layoutId, brid, null);
    }

    public BaseAdapter(int layoutId, int brid, int[] clickIds) {
        super(layoutId);
        this.clickIds = clickIds;
        this.brid = brid;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil
                .inflate(mLayoutInflater, layoutResId, parent, false);
        // A null binding means the layout has no data-binding root, so the row falls back to plain
        // inflation.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        ViewDataBinding binding = helper.getBinding();
        binding.setVariable(brid, item);
        // Pushes the bound values onto the views now instead of on the next frame, so a reused row
        // shows the new item at once.
        binding.executePendingBindings();
    }

}
