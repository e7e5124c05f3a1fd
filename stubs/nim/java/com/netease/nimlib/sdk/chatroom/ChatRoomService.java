// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomService): entering chat
// rooms, room messages, members and their roles, and the room queue (the mic queue).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

public interface ChatRoomService {
    InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);

    void exitChatRoom(String roomId);

    /** The code the last failed enter into the room ended with (0 when none). */
    int getEnterErrorCode(String roomId);

    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /** Room messages older (QUERY_OLD) or newer than startTime (0 = now), newest first for QUERY_OLD. */
    InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit, QueryDirectionEnum direction);

    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    /** Members of the kind asked, entered before time (0 = now), latest first, at most limit. */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit);

    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);

    InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension);

    InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption memberOption);

    InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption memberOption);

    InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption memberOption);

    /** Mutes the member for duration seconds (0 lifts it). */
    InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption memberOption);

    InvocationFuture<Void> updateQueue(String roomId, String key, String value);

    /** Takes the element with the key out of the queue (the head when key is empty). */
    InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key);

    InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId);

    InvocationFuture<Void> dropQueue(String roomId);
}
