package com.minevo.doudou.ui.im.chat;

import android.text.TextUtils;
import android.view.View;

import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a web-page notice from the official account: its title; tapping it opens the page
 * (the "url" of the message data).
 */
public class SysMsgMengShengH5ViewHolder extends MsgViewHolderNotice {

    public SysMsgMengShengH5ViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ivIcon.setVisibility(View.GONE);
        showText(tvTitle, ((SysMsgMengShengH5Attachment) message.getAttachment()).title);
        showText(tvContent, message.getContent());
    }

    @Override
    protected void onItemClick() {
        SysMsgMengShengH5Attachment attachment = (SysMsgMengShengH5Attachment) message.getAttachment();
        String url = attachment.getData() == null ? null : attachment.getData().getString("url");
        if (!TextUtils.isEmpty(url)) {
            CommonWebViewActivity.start(context, url);
        }
    }
}
