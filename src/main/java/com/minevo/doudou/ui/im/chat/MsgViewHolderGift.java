/*
 * Reads the gift and its sender data from the message's gift attachment. When the receive info or
 * its gift is missing, every part of the shared card is hidden. Otherwise the card shows the
 * gift's picture, its name as the title, and a formatted line with the sender's nick, the gift
 * name and the count.
 */
package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.im.custom.bean.NormalGiftAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item for a gift sent in private chat: the gift's picture and name, and who sent how many.
 */
public class MsgViewHolderGift extends MsgViewHolderNotice {

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        GiftReceiveInfo info = ((NormalGiftAttachment) message.getAttachment()).getGiftReceiveInfo();
        GiftInfo gift = info == null ? null : info.getGift();
        // showText hides a view given null, so a message without gift data takes up no space
        // instead of showing stale content from a reused holder.
        if (gift == null) {
            ivIcon.setVisibility(View.GONE);
            showText(tvTitle, null);
            showText(tvContent, null);
            return;
        }
        ivIcon.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, gift.getGiftUrl(), ivIcon);
        showText(tvTitle, gift.getGiftName());
        // The summary string is filled in order with the sender's nick, the gift name and the
        // number of gifts.
        showText(tvContent, context.getString(R.string.msg_gift_summary, info.getNick(),
                gift.getGiftName(), info.getGiftNum()));
    }
}
