/*
 * Abstract data binding of activity_setting, exposing the settings rows, the login-notice switch
 * and its frame, and the text views for the passwords, phone, bind type and account, and version.
 * Its one variable is a click listener. setClickListener is left to the concrete binding,
 * getClickListener reads mClickListener, and setClick forwards to setClickListener. Two fields are
 * second names for rows: rlyBindAccount is the same RelativeLayout as itemLayout1, and rlyLab is
 * the same as itemLayout14. The inflate and bind overloads go through the data binding library
 * with this layout id.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

/**
 * Binding of activity_setting: the views its users reach, and its variables.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {
    public final TextView textView15;

    public final FrameLayout rlyLoginNotice;

    public final RelativeLayout itemLayout1;

    public final RelativeLayout rlyBindAccount;

    public final RelativeLayout itemLayout12;

    public final RelativeLayout itemLayout2;

    public final RelativeLayout itemLayout10;

    public final RelativeLayout itemLayout8;

    public final RelativeLayout itemLayout7;

    public final RelativeLayout itemLayout14;

    public final RelativeLayout rlyLab;

    public final RelativeLayout itemLayout13;

    public final RelativeLayout itemLayout3;

    public final RelativeLayout itemLayout4;

    public final RelativeLayout itemLayout5;

    public final RelativeLayout itemLayout11;

    public final RelativeLayout itemLayout9;

    public final Switch switchLoginNotice;

    public final TextView textView6;

    public final TextView tvLoginPwd;

    public final TextView tvPayPwd;

    public final TextView tvPhone;

    public final TextView tvPhoneState;

    public final TextView tvBindType;

    public final TextView tvBindAccount;

    public final TextView tvVersion;

    /**
     * getClickListener returns this field as it stands, which is null if nothing has written it.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Arguments are positional, and most rows share the RelativeLayout type, so swapping two of
     * them still compiles but binds the wrong rows; the three ImageViews and the TitleBar passed
     * in are not kept.
     */
    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView unused0, TextView textView15, FrameLayout rlyLoginNotice, ImageView unused3, RelativeLayout itemLayout1, RelativeLayout itemLayout12, RelativeLayout itemLayout2, RelativeLayout itemLayout10, RelativeLayout itemLayout8, RelativeLayout itemLayout7, RelativeLayout itemLayout14, RelativeLayout itemLayout13, RelativeLayout itemLayout3, RelativeLayout itemLayout4, RelativeLayout itemLayout5, RelativeLayout itemLayout11, RelativeLayout itemLayout9, ImageView unused17, Switch switchLoginNotice, TitleBar unused19, TextView textView6, TextView tvLoginPwd, TextView tvPayPwd, TextView tvPhone, TextView tvPhoneState, TextView tvBindType, TextView tvBindAccount, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView15 = textView15;
        this.rlyLoginNotice = rlyLoginNotice;
        this.itemLayout1 = itemLayout1;
        // Set from the itemLayout1 argument rather than a parameter of its own, so both final
        // fields point at one view for the life of the binding.
        this.rlyBindAccount = itemLayout1;
        this.itemLayout12 = itemLayout12;
        this.itemLayout2 = itemLayout2;
        this.itemLayout10 = itemLayout10;
        this.itemLayout8 = itemLayout8;
        this.itemLayout7 = itemLayout7;
        this.itemLayout14 = itemLayout14;
        // Likewise rlyLab takes the itemLayout14 view; there is no separate argument for it.
        this.rlyLab = itemLayout14;
        this.itemLayout13 = itemLayout13;
        this.itemLayout3 = itemLayout3;
        this.itemLayout4 = itemLayout4;
        this.itemLayout5 = itemLayout5;
        this.itemLayout11 = itemLayout11;
        this.itemLayout9 = itemLayout9;
        this.switchLoginNotice = switchLoginNotice;
        this.textView6 = textView6;
        this.tvLoginPwd = tvLoginPwd;
        this.tvPayPwd = tvPayPwd;
        this.tvPhone = tvPhone;
        this.tvPhoneState = tvPhoneState;
        this.tvBindType = tvBindType;
        this.tvBindAccount = tvBindAccount;
        this.tvVersion = tvVersion;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /** What the layout calls the click handler; the views get it through setClickListener. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    public static SettingsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the four-argument overload takes an explicit
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SettingsBaseBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
    }

    public static SettingsBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsBaseBinding bind(View view, Object component) {
        // The library builds the binding registered for activity_setting, and the result is then
        // cast to this type.
        return (SettingsBaseBinding) bind(component, view, R.layout.activity_setting);
    }
}
