/*
 * Abstract data binding of fragment_room_contribute_tab that exposes its segmented tab bar and its
 * view pager. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id
 * and a binding component, which is the default one from DataBindingUtil unless a component is
 * passed. Both bind overloads do the same for a view that is already inflated.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.minevo.doudou.R;

/**
 * Binding of fragment_room_contribute_tab: the views its users reach, and its variables.
 */
public abstract class SegmentTabBindingBase extends ViewDataBinding {
    public final SegmentTabLayout segTab;

    public final ViewPager viewpager;

    /**
     * Passes the component, root and local field count on to ViewDataBinding and keeps the two
     * views; callers get instances through the static factories below.
     */
    protected SegmentTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount, SegmentTabLayout segTab, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.segTab = segTab;
        this.viewpager = viewpager;
    }

    public static SegmentTabBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTabBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SegmentTabBindingBase>inflateInternal(inflater, R.layout.fragment_room_contribute_tab, root, attachToRoot, component);
    }

    public static SegmentTabBindingBase inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SegmentTabBindingBase bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTabBindingBase bind(View view, Object component) {
        // The layout id tells the data binding library which binding to build for the view; the
        // result is then cast to this type.
        return (SegmentTabBindingBase) bind(component, view, R.layout.fragment_room_contribute_tab);
    }
}
