/*
 * Data binding wrapper for a layout holding a RecyclerView inside a SwipeRefreshLayout, with a
 * BaseListViewModel variable. inflate builds it through ViewDataBinding.inflateInternal from
 * R.layout.fragment_rexylerview_bind. The concrete class created there supplies the views and
 * implements setViewModel.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseListViewModel;

public abstract class FragmentRecyclerViewBinding extends ViewDataBinding {
    /**
     * Protected so the concrete binding can reach the view model it was given.
     */
    protected BaseListViewModel viewModel;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    protected FragmentRecyclerViewBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Deprecated
    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller places getRoot() into its
        // own container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rexylerview_bind, null, false, bindingComponent);
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater) {
        return FragmentRecyclerViewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract here; the behavior belongs to the concrete binding returned by inflate.
     */
    public abstract void setViewModel(BaseListViewModel viewModel);
}
