package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a notice: its title, with the message text below when there is one.
 */
public class MsgViewHolderContent extends MsgViewHolderNotice {

    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        ivIcon.setVisibility(View.GONE);
        showText(tvTitle, attachment.getTitle());
        showText(tvContent, message.getContent());
    }
}
