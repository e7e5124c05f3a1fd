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

/**
 * Abstract base for the login layout binding. A concrete binding supplies the views and implements
 * setClickListener.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final ConstraintLayout bindPhoneLayout;

    public final ConstraintLayout passwordLayout;

    public final EditText phoneEdt;

    public final EditText pwdEdt;

    public final ImageButton btnBack;

    public final TextView tvTitle;

    public final ImageView ivLogo;

    public final FrameLayout loadingContainer;

    public final CheckBox cbCheck;

    public final TextView h5PasswordForget;

    public final ImageView ivClose;

    public final TextView tvRegist;

    public final ImageView btnEye;

    public final ImageView ivDeletepwd;

    public final MediumBlodTextView tvLogin;

    public final MediumBlodTextView btnQuickLogin;

    public final TextView tvLogintip;

    public final View viewTemp;

    protected View.OnClickListener mClickListener;

    /**
     * Parameters are positional and many share a type. Reordering them would still compile but
     * assign the wrong views to these fields.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bindPhoneLayout
        , ConstraintLayout passwordLayout
        , EditText phoneEdt
        , EditText pwdEdt
        , ImageButton btnBack
        , TextView tvTitle
        , ImageView ivLogo
        , RectRoundImageView ivAvatar
        , Guideline gl2
        , LinearLayout llRegist
        , FrameLayout loadingContainer
        , TitleBar titleBar
        , CheckBox cbCheck
        , TextView h5PasswordForget
        , ImageView ivClose
        , TextView tvRegist
        , ImageView btnEye
        , ImageView ivDeletepwd
        , MediumBlodTextView tvLogin
        , MediumBlodTextView btnQuickLogin
        , TextView tvLogintip
        , TextView tvOtherLogin
        , MediumBlodTextView btnWeixin
        , MediumBlodTextView btnQq
        , View viewTemp
    ) {
        // _localFieldCount is the number of observable fields the superclass tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.bindPhoneLayout = bindPhoneLayout;
        this.passwordLayout = passwordLayout;
        this.phoneEdt = phoneEdt;
        this.pwdEdt = pwdEdt;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.ivLogo = ivLogo;
        this.loadingContainer = loadingContainer;
        this.cbCheck = cbCheck;
        this.h5PasswordForget = h5PasswordForget;
        this.ivClose = ivClose;
        this.tvRegist = tvRegist;
        this.btnEye = btnEye;
        this.ivDeletepwd = ivDeletepwd;
        this.tvLogin = tvLogin;
        this.btnQuickLogin = btnQuickLogin;
        this.tvLogintip = tvLogintip;
        this.viewTemp = viewTemp;
    }

    /**
     * The only bindable variable declared here; mClickListener holds it for subclasses.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    @Deprecated
    public static ActivityLoginBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container. The cast throws ClassCastException if activity_login yields another binding
        // type.
        return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // Uses the default component registered through DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

}
