/*
 * Shows a lottery notice with the icon hidden, a fixed title taken from a string resource, and the
 * message's own text below it.
 */
package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a lottery notice: a fixed title over the message text.
 */
public class MsgViewHolderLottery extends MsgViewHolderNotice {

    public MsgViewHolderLottery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ivIcon.setVisibility(View.GONE);
        showText(tvTitle, ResourceUtils.getString(R.string.msg_lottery_notice));
        // An empty message text hides the content line, which leaves only the title.
        showText(tvContent, message.getContent());
    }
}
