/*
 * Declares the rank-change dialog's checkbox, close image, background image and message text for
 * callers, and DialogRankChangeBindingImpl maps them. No variables are declared, so the screen
 * works with the views directly. The static inflate and bind methods resolve an instance from this
 * layout's id through ViewDataBinding, with the default component when none is given.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of dialog_rank_change: the views its users reach, and its variables.
 */
public abstract class DialogRankChangeBinding extends ViewDataBinding {
    /**
     * Its checked state is left to callers; nothing in this binding reads or sets it.
     */
    public final CheckBox cbNoRemind;

    public final ImageView ivClose;

    public final ImageView ivRankBg;

    public final TextView tvMessage;

    /**
     * The views arrive already cast, in this order, from the subclass's bindings array.
     */
    protected DialogRankChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbNoRemind, ImageView ivClose, ImageView ivRankBg, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbNoRemind = cbNoRemind;
        this.ivClose = ivClose;
        this.ivRankBg = ivRankBg;
        this.tvMessage = tvMessage;
    }

    public static DialogRankChangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRankChangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Because this class is abstract, any non-null result is an instance of a subclass.
        return ViewDataBinding.<DialogRankChangeBinding>inflateInternal(inflater, R.layout.dialog_rank_change, root, attachToRoot, component);
    }

    public static DialogRankChangeBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    public static DialogRankChangeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRankChangeBinding bind(View view, Object component) {
        return (DialogRankChangeBinding) bind(component, view, R.layout.dialog_rank_change);
    }
}
