/*
 * Base binding for activity_third_login_binder. It holds the layout's views as final fields and a
 * protected clickListener that a subclass sets through the abstract setClickListener. Three views
 * are exposed under two names each: getCodeText is btnGetCode, loginText is ibRegister and
 * loginOptionIcon is tvAreaCode, so code using either name touches the same view. The static
 * inflate and bind overloads create the binding through the library with this layout's id.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of activity_third_login_binder: the views its users reach, and its variables.
 */
public abstract class ActivityThirdLoginBinderBinding extends ViewDataBinding {
    public final TextView btnGetCode;

    public final TextView getCodeText;

    public final CheckBox cbAgreement;

    public final EditText etCode;

    public final EditText etPhone;

    public final ImageButton ibRegister;

    public final ImageButton loginText;

    public final ImageView closeButton;

    public final ImageView headerIcon;

    public final TextView agreementText;

    public final TextView tvAreaCode;

    public final TextView loginOptionIcon;

    /**
     * Read by getClickListener; this class never assigns it, so only subclasses can set it.
     */
    protected View.OnClickListener clickListener;

    /**
     * Each aliased field is assigned the same reference as its partner, so replacing one view
     * parameter changes both names.
     */
    protected ActivityThirdLoginBinderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnGetCode, CheckBox cbAgreement, EditText etCode, EditText etPhone, ImageButton ibRegister, ImageView closeButton, ImageView headerIcon, LinearLayout unused7, TextView agreementText, TextView tvAreaCode, TextView unused10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.getCodeText = btnGetCode;
        this.cbAgreement = cbAgreement;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ibRegister = ibRegister;
        this.loginText = ibRegister;
        this.closeButton = closeButton;
        this.headerIcon = headerIcon;
        this.agreementText = agreementText;
        this.tvAreaCode = tvAreaCode;
        this.loginOptionIcon = tvAreaCode;
    }

    /**
     * Abstract: the subclass decides how the listener is stored and whether views receive it.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /** What the layout calls the click handler; the views get it through setClickListener. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    public static ActivityThirdLoginBinderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityThirdLoginBinderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout and lets the library build the binding instance for it.
        return ViewDataBinding.<ActivityThirdLoginBinderBinding>inflateInternal(inflater, R.layout.activity_third_login_binder, root, attachToRoot, component);
    }

    public static ActivityThirdLoginBinderBinding inflate(LayoutInflater inflater) {
        // No parent and not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityThirdLoginBinderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityThirdLoginBinderBinding bind(View view, Object component) {
        // Casts whatever binding the library produces for this layout id.
        return (ActivityThirdLoginBinderBinding) bind(component, view, R.layout.activity_third_login_binder);
    }
}
