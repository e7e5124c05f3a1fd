// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.actions.RedPacketAction): the red
// packet action; a tap hands the chat's activity and account to the app's callback.
package com.netease.nim.uikit.business.session.actions;

import android.content.Context;

import java.io.Serializable;

public class RedPacketAction extends BaseAction {

    public interface CallBack extends Serializable {
        void onClick(Context context, String account);
    }

    private CallBack callBack;

    public RedPacketAction() {
        super(android.R.drawable.ic_notification_overlay, 0); // its own placeholder (a red dot), apart from Send
    }

    public RedPacketAction setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onClick() {
        if (callBack != null) callBack.onClick(getActivity(), getAccount());
    }
}
