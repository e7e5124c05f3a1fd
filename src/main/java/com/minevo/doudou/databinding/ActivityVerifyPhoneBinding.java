/*
 * Holds the title texts, the two input fields, the code row with its request text and the send
 * button of R.layout.activity_verify_phone as final fields set once by the constructor. inflate
 * builds it with the default binding component.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

public abstract class ActivityVerifyPhoneBinding extends ViewDataBinding {

    public final TextView tvTitle;

    public final TextView tvTipTitle;

    public final EditText editEdt;

    public final EditText phoneEdt;

    public final LinearLayout llAuthCode;

    public final TextView tvGetcode;

    public final TextView btnSend;

    protected ActivityVerifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle
        , TextView tvTipTitle
        , LinearLayout llSvganim
        , EditText editEdt
        , EditText phoneEdt
        , LinearLayout llAuthCode
        , TextView tvGetcode
        , TitleBar titleBar
        , TextView btnSend
    ) {
        // The base class must record the component and root view before the fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTipTitle = tvTipTitle;
        this.editEdt = editEdt;
        this.phoneEdt = phoneEdt;
        this.llAuthCode = llAuthCode;
        this.tvGetcode = tvGetcode;
        this.btnSend = btnSend;
    }

    @Deprecated
    public static ActivityVerifyPhoneBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller adds the returned root to its
        // own container.
        return (ActivityVerifyPhoneBinding)inflateInternal(inflater, R.layout.activity_verify_phone, null, false, bindingComponent);
    }
    public static ActivityVerifyPhoneBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

}
