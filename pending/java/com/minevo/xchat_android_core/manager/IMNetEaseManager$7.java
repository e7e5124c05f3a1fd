/*
 * Adapts a NetEase send callback, which reports no value, into an RxJava Single of the sent
 * chat-room message. An exception or a failure code ends the Single with an error.
 */
package com.minevo.xchat_android_core.manager;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.rxjava3.core.SingleEmitter;

class IMNetEaseManager$7 implements RequestCallback<Void> {

    @Override
    public void onException(Throwable exception) {
        this.emitter.onError(exception);
    }

    @Override
    public void onFailed(int code) {
        this.emitter.onError(new Exception("\u53d1\u9001\u6d88\u606f\u56de\u8c03onFailed: code=" + code));
    }

    @Override
    public void onSuccess(Void param) {
        // The callback gives no result, so the Single emits the message object held since
        // construction, and callers can chain on the sent message.
        this.emitter.onSuccess(this.chatRoomMessage);
    }

    IMNetEaseManager$7(IMNetEaseManager manager, SingleEmitter<ChatRoomMessage> emitter, ChatRoomMessage chatRoomMessage) {
        this.manager = manager;
        this.emitter = emitter;
        this.chatRoomMessage = chatRoomMessage;
    }

    final IMNetEaseManager manager;
    final SingleEmitter<ChatRoomMessage> emitter;
    final ChatRoomMessage chatRoomMessage;
}
