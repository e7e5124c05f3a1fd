package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.doudou.community.ui.DynamicNotifyActivity;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a community notice from the official account: its title; tapping it opens the
 * community notifications.
 */
public class SysMsgMengShengCommunityViewHolder extends MsgViewHolderNotice {

    public SysMsgMengShengCommunityViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ivIcon.setVisibility(View.GONE);
        showText(tvTitle, ((SysMsgMengShengCommunityAttachment) message.getAttachment()).title);
        showText(tvContent, message.getContent());
    }

    @Override
    protected void onItemClick() {
        DynamicNotifyActivity.DynamicNotifyLauncher.start(context);
    }
}
