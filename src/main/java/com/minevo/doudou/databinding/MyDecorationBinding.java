/*
 * Abstract base exposing the activity_my_decoration views: back button, price row and its texts, a
 * MagicIndicator with a ViewPager, and a ViewStubProxy for a section that is inflated on demand.
 * It declares no binding variables. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_my_decoration, using the default component when
 * none is given.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;

/**
 * Binding of activity_my_decoration: the views its users reach, and its variables.
 */
public abstract class MyDecorationBinding extends ViewDataBinding {
    /**
     * The stub's content exists only after the stub is inflated, so reach it through this proxy
     * rather than keeping a reference to the ViewStub.
     */
    public final ViewStubProxy carStub;

    public final ImageView ivBack;

    public final LinearLayout llPrice;

    public final MagicIndicator magicIndicator;

    public final TextView tvBuy;

    public final TextView tvDays;

    public final TextView tvPrice;

    public final ViewPager viewPager;

    /**
     * Views are assigned by position. Three TextViews sit side by side, so swapping them in a
     * subclass call would compile but wire the wrong text.
     */
    protected MyDecorationBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy carStub, ImageView ivBack, LinearLayout llPrice, MagicIndicator magicIndicator, TextView tvBuy, TextView tvDays, TextView tvPrice, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carStub = carStub;
        this.ivBack = ivBack;
        this.llPrice = llPrice;
        this.magicIndicator = magicIndicator;
        this.tvBuy = tvBuy;
        this.tvDays = tvDays;
        this.tvPrice = tvPrice;
        this.viewPager = viewPager;
    }

    /**
     * With attachToRoot false, the returned root view is not added to root; root only provides
     * layout parameters.
     */
    public static MyDecorationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyDecorationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<MyDecorationBinding>inflateInternal(inflater, R.layout.activity_my_decoration, root, attachToRoot, component);
    }

    /**
     * A null parent leaves the view unattached with no parent layout parameters applied.
     */
    public static MyDecorationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MyDecorationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the binding registered for activity_my_decoration is a MyDecorationBinding
     * subclass.
     */
    public static MyDecorationBinding bind(View view, Object component) {
        return (MyDecorationBinding) bind(component, view, R.layout.activity_my_decoration);
    }
}
