// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.actions.RedPacketAction): the red
// packet action; a tap hands the chat's activity and the chat partner (the app's UserInfo: the cached
// profile, else one carrying just the uid) to the app's callback.
package com.netease.nim.uikit.business.session.actions;

import android.content.Context;

import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;

public class RedPacketAction extends BaseAction {

    public interface CallBack extends Serializable {
        void onClick(Context context, UserInfo user);
    }

    private CallBack callBack;

    public RedPacketAction() {
        super(android.R.drawable.ic_menu_send, 0);
    }

    public RedPacketAction setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onClick() {
        if (callBack == null) return;
        long uid = Long.parseLong(getAccount());
        UserInfo user = UserModel.get().getCacheUserInfoByUid(uid);
        if (user == null) {
            user = new UserInfo();
            user.setUid(uid);
        }
        callBack.onClick(getActivity(), user);
    }
}
