/*
 * Contract for joining, leaving and querying a live room. It covers the wait queue, taking and
 * leaving mic positions, room lookup by uid or id, room search, visit records and action dialogs.
 * Most queries return a Single or an Observable, while the exit and action-dialog calls report
 * through a ResultCallback and quitRoom and getNormalChatMember return nothing.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomResult;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface IAvRoomModel extends IModel {
    Single<List<UserVo>> getAllWaitQueue(long roomId);

    Single<String> addWaitQueue(long roomId, long uid);

    Single<String> removeWaitQueue(@Field("roomId") long roomId, @Field("uid") long uid);

    /**
     * 打开等待队列
     */
    Single<String> openWaitQueue(long roomId);

    /**
     * 关闭等待队列
     */
    @FormUrlEncoded
    Single<String> closeWaitQueue(long roomId);

    /**
     * Returns the raw ServiceResult, so the caller must check its status itself, unlike
     * getUserRoom and requestRoomInfo, which yield beans directly.
     */
    Single<ServiceResult<String>> getRecommendRoomId();

    Single<ServiceResult<RoomInfo>> userRoomIn(String uid, long type);

    Single<ServiceResult<String>> upMicroPhone(int position, String roomId, String userName);

    Single<String> downMicroPhone(int position, String roomId, String userName);

    Single<RoomResult> getUserRoom(long uid);

    Single<RoomInfo> requestRoomInfo(String roomId);

    /**
     * Emits the NIM SDK's EnterChatRoomResultData on entry. enterType, position, json and
     * inviteUid are passed through to the implementation as they are.
     */
    Observable<EnterChatRoomResultData> enterRoom(long roomUid, int enterType, int position, String json, String inviteUid);

    void exitRoom(ResultCallback<RoomInfo> callBack);

    void quitRoomForOurService(ResultCallback<String> callBack);

    void quitRoom(String roomId);

    void getNormalChatMember(String roomId, long uid);

    Single<String> deleteRoomRecord();

    Single<List<SearchRoomInfo>> roomSearch(String account);

    /**
     * The paged overload returns the ServiceResult wrapper, whereas the single-argument roomSearch
     * yields the list directly.
     */
    Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String account, int page);

    Observable<ServiceResult<String>> quitUserRoom();

    Single<List<SearchRoomInfo>> enterRoomRecord();

    void getActionDialog(int serverType, ResultCallback<List<ActionDialogInfo>> callBack);
}
