/*
 * Declares the binding shape of fragment_my_car: a recycler view and a swipe refresh layout as
 * public fields, set once by a subclass constructor. It has no variables, and the static inflate
 * and bind methods resolve the layout through DataBindingUtil and cast the result to this type,
 * using the default component when none is passed.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.minevo.doudou.R;

/**
 * Binding of fragment_my_car: the views its users reach, and its variables.
 */
public abstract class FragmentMyCarBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the two views are stored as given, so
     * a subclass must pass them already cast.
     */
    protected FragmentMyCarBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public static FragmentMyCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentMyCarBinding>inflateInternal(inflater, R.layout.fragment_my_car, root, attachToRoot, component);
    }

    public static FragmentMyCarBinding inflate(LayoutInflater inflater) {
        // A null root with attach false yields a detached root view.
        return inflate(inflater, null, false);
    }

    public static FragmentMyCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyCarBinding bind(View view, Object component) {
        return (FragmentMyCarBinding) bind(component, view, R.layout.fragment_my_car);
    }
}
