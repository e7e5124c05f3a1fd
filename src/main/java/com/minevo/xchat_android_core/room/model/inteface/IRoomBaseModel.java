/*
 * Contract for room operations that rely on NIM chat-room types. It covers online-count polling,
 * taking a mic position, opening a room, countdowns, the blacklist, the manager list, screen
 * closing, mic invites and mic info. Member lookups by role each return a Single list of
 * ChatRoomMember, and RoomInviteModel builds its pages from queryOnlineList and the two-argument
 * queryGuestList.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomResult;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IRoomBaseModel extends IModel {
    Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(long roomId);

    void upMicroPhone(int position, String account, String videoUrl, boolean isFastClick, ResultCallback<String> callBack);

    Single<RoomResult> openRoom(long roomUid, int type, RoomInfo roomInfo);

    Single<String> startCountdown(int freezingTime);

    Single<String> stopCountdown();

    void markBlackList(long roomId, String uid, boolean isAdd, ResultCallback<ChatRoomMember> callBack);

    /**
     * 查询在线列表
     */
    Single<List<ChatRoomMember>> queryOnlineList(int page);

    /**
     * 管理员列表
     */
    Single<List<ChatRoomMember>> queryManagerList(int page);

    /**
     * 访客列表
     */
    Single<List<ChatRoomMember>> queryGuestList(int page);

    /**
     * The ts argument is a paging cursor. RoomInviteModel passes 0 for the first batch and the
     * last seen id afterwards, and its page argument is 50 or 500, so the int acts as a batch size
     * in those calls.
     */
    Single<List<ChatRoomMember>> queryGuestList(int page, long ts);

    /**
     * 查询普通用户
     */
    Single<List<ChatRoomMember>> queryNormalList(int page);

    /**
     * 黑名单列表
     */
    Single<List<ChatRoomMember>> queryBlackList(int page);

    Single<RoomInfo> closeScreen(long roomId, boolean isCloseScreen);

    /**
     * 邀请他人上麦
     */
    Single<String> inviteMicroPhone(long micPosition, int position);

    /**
     * Mic info arrives as NIM Entry pairs of string keys and string values.
     */
    Observable<List<Entry<String, String>>> queryRoomMicInfo(String roomId);

    Single<String> addManager(boolean isAdd, long roomId, long uid);
}
