// Stand-in for NIM UIKit (com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomViewHolderHelper):
// the sender name shown for a chat room message.
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

public class ChatRoomViewHolderHelper {

    /** The sender's room nick, else its profile name, else its account. */
    public static String getNameText(ChatRoomMessage message) {
        ChatRoomMessageExtension ext = message.getChatRoomMessageExtension();
        if (ext != null && !TextUtils.isEmpty(ext.getSenderNick())) {
            return ext.getSenderNick();
        }
        return UserInfoHelper.getUserDisplayName(message.getFromAccount());
    }
}
