package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.doudou.community.ui.DynamicTopicActivity;
import com.minevo.xchat_android_core.community.DynamicTopic;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a topic notice from the official account: its title; tapping it opens the topic
 * carried in the message data.
 */
public class SysMsgMengShengTopicViewHolder extends MsgViewHolderNotice {

    public SysMsgMengShengTopicViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ivIcon.setVisibility(View.GONE);
        showText(tvTitle, ((SysMsgMengShengTopicAttachment) message.getAttachment()).title);
        showText(tvContent, message.getContent());
    }

    @Override
    protected void onItemClick() {
        SysMsgMengShengTopicAttachment attachment = (SysMsgMengShengTopicAttachment) message.getAttachment();
        if (attachment.getData() != null) {
            DynamicTopicActivity.DynamicTopicLauncher.start(context, attachment.getData().toJavaObject(DynamicTopic.class));
        }
    }
}
