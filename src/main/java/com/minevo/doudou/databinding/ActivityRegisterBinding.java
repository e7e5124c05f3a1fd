/*
 * Abstract data binding for activity_register. It exposes eight of its views and a click-listener
 * variable. Factories either inflate the layout or bind a view already inflated from it, and both
 * default to DataBindingUtil's default component when none is given.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of activity_register: the views its users reach, and its variables.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    public final TextView btnGetCode;

    public final CheckBox cbAgreement;

    public final EditText etCode;

    public final EditText etPassword;

    public final EditText etPhone;

    public final ImageButton ibRegister;

    public final ImageView ivEyes;

    public final TextView tvAreaCode;

    /**
     * Returned as is by getClickListener; nothing in this class assigns it.
     */
    protected View.OnClickListener mClickListener;

    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnGetCode, CheckBox cbAgreement, EditText etCode, EditText etPassword, EditText etPhone, ImageButton ibRegister, ImageView ivEyes, TextView tvAreaCode) {
        // The view arguments are positional, and same-typed ones such as the three EditTexts would
        // swap silently if reordered.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.cbAgreement = cbAgreement;
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.ibRegister = ibRegister;
        this.ivEyes = ivEyes;
        this.tvAreaCode = tvAreaCode;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /** What the layout calls the click handler; the views get it through setClickListener. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each overload without a component fills in the default one and delegates to the fuller
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root;
        // otherwise root only supplies layout parameters.
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    public static ActivityRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding bind(View view, Object component) {
        // The view must come from activity_register; the cast assumes that layout's binding
        // extends this class.
        return (ActivityRegisterBinding) bind(component, view, R.layout.activity_register);
    }
}
