package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RankChangeAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Chat item for custom messages that carry one line of text: a car notice (its msg), a monster
 * award (its title) or a rank change (its message); anything else shows the message content.
 */
public class MsgViewHolderText extends MsgViewHolderNotice {

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        String text;
        if (attachment instanceof CarAttachment) {
            text = ((CarAttachment) attachment).msg;
        } else if (attachment instanceof MonsterAwardAttachment) {
            text = ((MonsterAwardAttachment) attachment).title;
        } else if (attachment instanceof RankChangeAttachment) {
            text = ((RankChangeAttachment) attachment).getMessage();
        } else {
            text = message.getContent();
        }
        ivIcon.setVisibility(View.GONE);
        showText(tvTitle, null);
        showText(tvContent, text);
    }
}
