/*
 * Declares the level-up dialog's four views and its isExper variable for callers, and leaves the
 * setter and binding logic to DialogLevelUpBindingImpl. The static inflate and bind methods
 * resolve an instance through ViewDataBinding from this layout's id, using the default component
 * when none is passed, and callers then set isExper on the result.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of dialog_level_up: the views its users reach, and its variables.
 */
public abstract class DialogLevelUpBinding extends ViewDataBinding {
    public final ImageView btnClose;

    public final ImageView ivRotate;

    public final TextView tvContent;

    public final TextView tvTitle;

    /**
     * Written only by the subclass setter; getIsExper returns it as stored, which is null until it
     * is set.
     */
    protected Boolean mIsExper;

    /**
     * The views arrive already cast from the subclass's bindings array, in this parameter order.
     */
    protected DialogLevelUpBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, ImageView ivRotate, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.ivRotate = ivRotate;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass implements it by storing the value, marking bit 0 dirty and requesting a
     * rebind.
     */
    public abstract void setIsExper(Boolean isExper);

    public Boolean getIsExper() {
        return mIsExper;
    }

    public static DialogLevelUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Because this class is abstract, any non-null result is an instance of a subclass.
        return ViewDataBinding.<DialogLevelUpBinding>inflateInternal(inflater, R.layout.dialog_level_up, root, attachToRoot, component);
    }

    public static DialogLevelUpBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    public static DialogLevelUpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLevelUpBinding bind(View view, Object component) {
        return (DialogLevelUpBinding) bind(component, view, R.layout.dialog_level_up);
    }
}
