/*
 * Chat-input action that opens the decoration store for the chat peer, turning the session account
 * string into a numeric user id with ParseUtil.parseLong.
 */
package com.minevo.doudou.ui.im.actions;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.minevo.doudou.R;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.xchat_android_library.utils.ParseUtil;

public class DecorationAction extends BaseAction {

    public DecorationAction() {
        super(R.drawable.icon_decoration_action, R.string.decoration_action);
    }

    @Override
    public void onClick() {
        DecorationStoreActivity.start(getActivity(), ParseUtil.parseLong(getAccount()));

    }

}
