package com.minevo.xchat_android_core.kick;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.xchat_android_core.base.IModel;

/**
 * Shows the room's kick and mic-queue messages (types 8 and 18) in the message view.
 */
public interface IKickModel extends IModel {

    void onSendRoomMessageSuccess(ChatRoomMessage message);

    void sendMessage(ChatRoomMessage message);
}
