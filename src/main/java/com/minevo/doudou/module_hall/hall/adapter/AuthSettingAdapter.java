/*
 * Inflates one auth-setting row from item_auth_setting without attaching it, binds its views
 * through ButterKnife and fills them from an AuthInfo. It then reports the row's switch position
 * either as the auth code or as a 1/0 flag. Callers add getRootView() to their own container.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_library.widget.IOSSwitchView;

public class AuthSettingAdapter{
    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.tv_auth_desc)
    TextView tvAuthDesc;
    @BindView(R.id.isv_check)
    IOSSwitchView isvCheck;
    private View rootView;
    private AuthInfo authInfo;
    public AuthSettingAdapter(Context context, ViewGroup container, AuthInfo authInfo) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_auth_setting, container, false);
        // Binding must come before the null check below, because the text and switch fields stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this,rootView);
        this.authInfo = authInfo;
        if (authInfo != null){
            tvAuthName.setText(this.authInfo.getName());
            String authDesc = this.authInfo.getDescription();
            if (!TextUtils.isEmpty(authDesc)){
                tvAuthDesc.setText(authDesc);
                tvAuthDesc.setVisibility(View.VISIBLE);
            }else{
                tvAuthDesc.setVisibility(View.GONE);
            }

            // The switch starts at the user's current grant; later toggles change only the switch,
            // not authInfo.
            isvCheck.setOn(this.authInfo.isOwnAuth());
            // the switch state is read on demand via isOn()
            isvCheck.setOnSwitchStateChangeListener(isOn -> {
            });
        }
    }

    public String getAuthCode(){
        return authInfo.getCode();
    }

    public String getCheckedAuthCode(){
        // An unchecked switch yields an empty string, not null.
        return isvCheck.isOn() ? authInfo.getCode() : "";
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * Same switch state as a number: on gives 1, off gives 0.
     */
    public int getCheckedValue(){
        return isvCheck.isOn() ? 1 : 0;
    }


}
