/*
 * Holds the views of the R.layout.activity_login screen as public final fields, each filled once
 * by the constructor, so callers reach them without findViewById. Setting the click listener is
 * left abstract, and mClickListener holds the listener for the concrete binding class. Callers
 * usually go through inflate, which passes the default binding component to inflateWithComponent,
 * which inflates the layout without attaching it to any parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.RectRoundImageView;
import com.minevo.xchat_android_library.widget.MediumBlodTextView;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final ConstraintLayout phoneInputLayout;

    public final ConstraintLayout passwordLayout;

    public final EditText codeEdit;

    public final EditText phoneEdit;

    public final ImageButton backButton;

    public final TextView titleText;

    public final ImageView logoImage;

    public final FrameLayout loadingContainer;

    public final CheckBox agreeCheckBox;

    public final TextView forgetPasswordText;

    public final ImageView closeImage;

    public final TextView registerText;

    public final ImageView eyeImage;

    public final ImageView clearImage;

    public final MediumBlodTextView loginButton;

    public final MediumBlodTextView quickLoginButton;

    public final TextView hintText;

    public final View divider;

    /**
     * Protected so the concrete binding class can store and read the listener; it stays null until
     * one is set.
     */
    protected View.OnClickListener mClickListener;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout phoneInputLayout
        , ConstraintLayout passwordLayout
        , EditText codeEdit
        , EditText phoneEdit
        , ImageButton backButton
        , TextView titleText
        , ImageView logoImage
        , RectRoundImageView ivAvatar
        , Guideline gl2
        , LinearLayout llRegist
        , FrameLayout loadingContainer
        , TitleBar titleBar
        , CheckBox agreeCheckBox
        , TextView forgetPasswordText
        , ImageView closeImage
        , TextView registerText
        , ImageView eyeImage
        , ImageView clearImage
        , MediumBlodTextView loginButton
        , MediumBlodTextView quickLoginButton
        , TextView hintText
        , TextView tvOtherLogin
        , MediumBlodTextView btnWeixin
        , MediumBlodTextView btnQq
        , View divider
    ) {
        // The base constructor must run first because it records the binding component, the root
        // view and how many observable fields the layout tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneInputLayout = phoneInputLayout;
        this.passwordLayout = passwordLayout;
        this.codeEdit = codeEdit;
        this.phoneEdit = phoneEdit;
        this.backButton = backButton;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.loadingContainer = loadingContainer;
        this.agreeCheckBox = agreeCheckBox;
        this.forgetPasswordText = forgetPasswordText;
        this.closeImage = closeImage;
        this.registerText = registerText;
        this.eyeImage = eyeImage;
        this.clearImage = clearImage;
        this.loginButton = loginButton;
        this.quickLoginButton = quickLoginButton;
        this.hintText = hintText;
        this.divider = divider;
    }

    /**
     * Abstract, so what setting a listener does depends on the concrete class that inflateInternal
     * returns for this layout.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    @Deprecated
    public static ActivityLoginBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToParent false, the returned binding wraps a root that is
        // not attached to anything. The cast succeeds only because this layout maps to a subclass
        // of this type.
        return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil.getDefaultComponent() returns the globally registered component, which
        // is null if none was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

}
