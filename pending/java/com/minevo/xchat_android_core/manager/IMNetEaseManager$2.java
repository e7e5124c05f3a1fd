/*
 * Bridges a NetEase IM request for chat-room members into an RxJava Single. Each of the three
 * callback outcomes goes to the one stored emitter, so the Single ends with either the member list
 * or an error.
 */
package com.minevo.xchat_android_core.manager;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

class IMNetEaseManager$2 implements RequestCallback<List<ChatRoomMember>> {

    @Override
    public void onException(Throwable exception) {
        this.emitter.onError(exception);
    }

    @Override
    public void onFailed(int code) {
        // A failure code becomes an Exception whose message carries both the code and the room id
        // from the stored RoomInfo, so the error can be traced to its room.
        this.emitter.onError(new Exception("fetchRoomMembersByIds\u53d1\u751f\u9519\u8befcode=" + code + "roomId=" + this.roomInfo.getRoomId()));
    }

    @Override
    public void onSuccess(List<ChatRoomMember> members) {
        this.emitter.onSuccess(members);
    }

    IMNetEaseManager$2(IMNetEaseManager manager, SingleEmitter<List<ChatRoomMember>> emitter, RoomInfo roomInfo) {
        this.manager = manager;
        this.emitter = emitter;
        this.roomInfo = roomInfo;
    }

    final IMNetEaseManager manager;
    final SingleEmitter<List<ChatRoomMember>> emitter;
    final RoomInfo roomInfo;
}
