// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.NIMChatRoomSDK): shortcuts to the chat room services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

public final class NIMChatRoomSDK {
    private NIMChatRoomSDK() {
    }

    public static ChatRoomService getChatRoomService() {
        return NIMClient.getService(ChatRoomService.class);
    }

    public static ChatRoomServiceObserver getChatRoomServiceObserve() {
        return NIMClient.getService(ChatRoomServiceObserver.class);
    }
}
