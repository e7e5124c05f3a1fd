/*
 * Declares the public chat hall operations: entering a chat room as an Observable, paged history
 * of messages the user sent and messages that mention them, and adding or removing a room mute on
 * a target user.
 */
package com.minevo.xchat_android_core.public_chat_hall.model;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IPublicChatHallModel extends IModel {
    Observable<EnterChatRoomResultData> enterRoom(long roomId, int enterType);

    Single<ServiceResult<List<PublicChatHallMessage>>> getSentHistoryMessage(int page);

    Single<ServiceResult<List<PublicChatHallMessage>>> getAitMeHistoryMessage(int page);

    /**
     * exprie is the mute length, which the implementation sends to the server as the duration
     * field.
     */
    Single<ServiceResult<Boolean>> addMute(long roomUid, long uid, long targetUid, long exprie, String description);

    Single<ServiceResult<Boolean>> delMute(long roomUid, long uid, long targetUid);
}
