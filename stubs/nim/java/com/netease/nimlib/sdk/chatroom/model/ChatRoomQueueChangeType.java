// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeType): how a
// chat room queue changed.
package com.netease.nimlib.sdk.chatroom.model;

public enum ChatRoomQueueChangeType {
    undefined, OFFER, POLL, DROP, PARTCLEAR, BATCH_UPDATE
}
