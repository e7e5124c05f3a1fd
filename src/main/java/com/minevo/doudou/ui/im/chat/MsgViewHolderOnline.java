/*
 * Reads the room-open notice's attachment twice: once to show the user's avatar, nick and a fixed
 * notice line, and once on tap to enter the room. Because the room is entered by the attachment's
 * uid, the card needs no state of its own between binding and clicking.
 */
package com.minevo.doudou.ui.im.chat;

import android.view.View;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat item telling that a followed user has opened a room: the user's avatar and nick; tapping it
 * enters that room.
 */
public class MsgViewHolderOnline extends MsgViewHolderNotice {

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        ivIcon.setVisibility(View.VISIBLE);
        // The icon is shown again here because a reused holder may have hidden it for another
        // message type.
        ImageLoader.loadAvatar(context, attachment.getAvatar(), ivIcon);
        showText(tvTitle, attachment.getNick());
        showText(tvContent, context.getString(R.string.msg_open_room_notice));
    }

    @Override
    protected void onItemClick() {
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        // The attachment is read again at click time, so the tap always follows the message
        // currently bound to this holder.
        AVRoomActivity.start(context, attachment.getUid());
    }
}
