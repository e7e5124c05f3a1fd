/*
 * Handles voice-room operations for the signed-in user by forwarding wait-queue, search, mic,
 * room-info and recommendation requests to the inherited mRoomService, with RxHelper transformers
 * or io/main-thread schedulers attached. It also runs flows that combine the server with the
 * NetEase chat-room SDK. Entering a room first loads the current user, then builds an extension
 * map keyed by uid and enters the IM chat room. exitRoom reads the shared AvRoomDataManager state
 * and notifies statistics, listeners and the server, then leaves IM and releases that state
 * through quitRoom. getNormalChatMember refills AvRoomDataManager's member lists from an SDK
 * member query.
 */
package com.minevo.xchat_android_core.room.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomResult;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_core.room.model.inteface.IAvRoomModel;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.utils.ExtensionUtils;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The type Av room model.
 *
 */
public class AvRoomModel extends RoomBaseModel implements IAvRoomModel {
    /**
     * Created eagerly when the class loads, so get() normally returns this field directly; the
     * locked double null check only builds a new instance if the field is null.
     */
    private static volatile AvRoomModel instance = new AvRoomModel();

    /**
     * Get av room model.
     *
     * @return the av room model
     */
    public static AvRoomModel get() {
        if (instance == null) {
            synchronized (AvRoomModel.class) {
                if (instance == null) {
                    instance = new AvRoomModel();
                }
            }
        }

        return instance;
    }

    /**
     * Like the other wait-queue calls here, it unwraps the server reply to its string data with
     * RxHelper.handleStringData and applies RxHelper.handleSchedulers.
     */
    @Override
    public Single<String> addWaitQueue(long roomUid, long uid) {
        return mRoomService.addWaitQueue(roomUid, uid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> closeWaitQueue(long roomUid) {
        return mRoomService.closeWaitQueue(roomUid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<SearchRoomInfo>> enterRoomRecord() {
        return mRoomService.enterRoomRecord()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<List<SearchRoomInfo>> roomSearch(String name) {
        return mRoomService.roomSearch(name)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * Unlike the one-argument overload, returns the raw ServiceResult with only schedulers
     * applied, so the caller checks success and reads the page of results itself.
     */
    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String name, int pageNum) {
        return mRoomService.roomSearch(name, pageNum)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> deleteRoomRecord() {
        return mRoomService.deleteRoomRecord()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * 下麥
     *
     * @param position 位置
     * @param uid      uid
     * @param ticket   門票
     */
    @Override
    public Single<String> downMicroPhone(int position, String uid, String ticket) {
        return mRoomService.downMicroPhone(position, uid, ticket)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Unlike downMicroPhone, returns the raw ServiceResult, leaving the success check and any
     * error message to the caller.
     */
    @Override
    public Single<ServiceResult<String>> upMicroPhone(int position, String uid, String ticket) {
        return mRoomService.upMicroPhone(position, uid, ticket)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Observable<EnterChatRoomResultData> enterRoom(long roomId, int enterMode, int fromType, String author, String workAuthorId) {
        // Loads the signed-in user's info first (with true as the second argument) because the IM
        // entry extension is built from that user object.
        return UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(), true)
                .toObservable()
                .flatMap(user -> {
                    // Wraps the callback-based SDK entry in an Observable: success emits the
                    // result once and completes; a failure code or an exception ends the stream
                    // with an error.
                    return Observable.<EnterChatRoomResultData>create(emitter -> {
                        //Data
                        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
                        //IM 擴充
                        long uid = AuthModel.get().getCurrentUid();
                        // The extension is keyed by the current uid as a string: for uid 1001 the
                        // data carries {"1001": {fields from user.toMap, fromType, workAuthor,
                        // workAuthorId}}.
                        Map<String, Object> uidExtension = new HashMap<String, Object>(1);
                        Map<String, Object> separationRoomExtension = user.toMap(ExtensionUtils.setupExtension(uidExtension, user), user);
                        separationRoomExtension.put("fromType",fromType);
                        separationRoomExtension.put("workAuthor",author);
                        separationRoomExtension.put("workAuthorId",workAuthorId);
                        if (separationRoomExtension.size() > 0) {
                            uidExtension.put(String.valueOf(uid), separationRoomExtension);
                        }
                        if (uidExtension.size() > 0) {
                            data.setExtension(uidExtension);
                        }
                        //IM 進入聊天室
                        NIMChatRoomSDK.getChatRoomService()
                                .enterChatRoomEx(data, enterMode)
                                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                                    @Override
                                    public void onSuccess(EnterChatRoomResultData param) {
                                        emitter.onNext(param);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // The SDK's numeric failure code becomes the Throwable's
                                        // message text, so subscribers read it back from
                                        // getMessage().
                                        emitter.onError(new Throwable(String.valueOf(code)));
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        emitter.onError(exception);
                                    }
                                });
                    });
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 離開聊天室
     */
    @SuppressLint("CheckResult")
    @Override
    public void exitRoom(ResultCallback<RoomInfo> dataCallback) {
        // Leaves the current room in this order: optional mic release, statistics, a local event
        // and the caller's callback, then the server exit and the IM exit. With no current room it
        // reports failure with code 0 and stops. Both that path and the success path below allow
        // a null dataCallback.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        long currentUid = AuthModel.get().getCurrentUid();
        if (roomInfo == null) {
            if (dataCallback != null) {
                dataCallback.onFail(0, ResourceUtils.getString(R.string.room_model_avroommodel_01));
            }
            return;
        }

        //禮物幣值  退出房間的時候  如果當前處於上麥狀態，先下麥
        if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isOwnerOnMic()) {
            int micPosition = AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid());
            GiftValueMrg.get().requestDownMic(micPosition, "" + AuthModel.get().getCurrentUid());
        }

        // Holds the room id, not an owner uid; quitRoom passes it to the IM SDK as the chat-room
        // id.
        String roomUid = String.valueOf(roomInfo.getRoomId());
        //如果退出的是自己的房間，通知伺服器退出
        //如果不是自己的房間，走原來的底層IM退出方式就可以
        if (roomInfo.getUid() == currentUid) {
            // For the owner only, ends the open-room statistics event tagged with the room type
            // and owner uid.
            Map<String,String> map = new HashMap<>(2);
            map.put("roomType",""+roomInfo.getType());
            map.put("roomUid",""+roomInfo.getUid());
            StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_OPENROOM, ResourceUtils.getString(R.string.room_model_avroommodel_02),map);
            // Rooms of type 3 skip the server quit call, but the statistics event above has still
            // been ended for them.
            if (roomInfo.getType() != 3) {
                //通知伺服器退出
                quitRoomForOurService(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.d(ResourceUtils.getString(R.string.room_model_avroommodel_03) + data);
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        Logger.d(ResourceUtils.getString(R.string.room_model_avroommodel_04) + message);

                    }
                });
            }
        }
        // Every exit, by owner or visitor, ends the enter-room statistics event with the owner
        // uid.
        Map<String,String> map = new HashMap<>(1);
        map.put("roomUid",""+roomInfo.getUid());
        StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_ENTERROOM, ResourceUtils.getString(R.string.room_model_avroommodel_05),map);
        //通知外層頁面
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(20)
                .setRoomInfo(roomInfo));
        // Listeners (event code 20) and dataCallback get the room info before quitUserRoom and
        // quitRoom are called. quitUserRoom reads mCurrentRoomInfo at call time, which comes
        // before quitRoom runs AvRoomDataManager.release().
        if (dataCallback != null) {
            dataCallback.onSuccess(roomInfo);
        }
        //通知伺服器退出房間
        quitUserRoom().subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<ServiceResult<String>>() {
            @Override
            public void onNext(ServiceResult<String> result) {
                // Server replies and errors are only logged; the caller was already told the exit
                // succeeded.
                if (result != null) {
                    if (result.isSuccess())
                        Logger.d(ResourceUtils.getString(R.string.room_model_avroommodel_06) + result);
                    else
                        Logger.d(ResourceUtils.getString(R.string.room_model_avroommodel_07) + result);

                }
            }

            @Override
            public void onError(Throwable tr) {
                Logger.d(ResourceUtils.getString(R.string.room_model_avroommodel_08) + tr.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        //從IM退出房間
        quitRoom(roomUid);
    }

    @Override
    public void getActionDialog(int type, ResultCallback<List<ActionDialogInfo>> dataCallback) {
        // The type is sent as its decimal string, and the list reaches dataCallback on the main
        // thread through the inherited execute helper.
        execute(mRoomService.getActionDialog(String.valueOf(type))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                dataCallback);
    }

    /**
     * 退房
     * @param roomId
     */
    @Override
    public void quitRoom(String roomId) {
        // A null or empty id skips both the SDK exit and the release of AvRoomDataManager state.
        if (!TextUtils.isEmpty(roomId)) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
            AvRoomDataManager.get().release();
        }
    }

    /**
     * 通知服務器退出聊天室
     * @param callback
     */
    @Override
    public void quitRoomForOurService(ResultCallback<String> callback) {
        // Sends the signed-in uid and ticket; the result reaches callback on the main thread
        // through execute.
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        execute(mRoomService.quiteRoomForOurService(uid, ticket)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                callback);
    }

    /**
     * 通知服務器退出房間
     */
    @Override
    public Observable<ServiceResult<String>> quitUserRoom() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        // Requires a current room, because mCurrentRoomInfo is read directly for the owner uid;
        // exitRoom calls this only after its own null check.
        String roomOwnerUid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        return mRoomService.quitUserRoom(uid, ticket, roomOwnerUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> removeWaitQueue(long roomUid, long uid) {
        return mRoomService.removeWaitQueue(roomUid, uid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomInfo> requestRoomInfo(final String myRoomId) {
        return mRoomService.getRoomInfo(myRoomId)
                .compose(RxHelper.<RoomInfo>handleBeanData())
                .compose(RxHelper.<RoomInfo>handleSchedulers());
    }

    @Override
    public Single<String> openWaitQueue(long roomUid) {
        return mRoomService.openWaitQueue(roomUid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomResult> getUserRoom(long roomUid) {
        return mRoomService.getUserRoom(String.valueOf(roomUid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<RoomInfo>> userRoomIn(String roomPwd, long roomUid) {
        // Sends the room password with the stored ticket and the owner uid as a string; the raw
        // ServiceResult is returned so the caller decides on success or failure.
        return mRoomService.userRoomIn(roomPwd, AuthModel.get().getTicket(), String.valueOf(roomUid))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 獲取用戶所有的等待隊列成員
     *
     * @param roomUid 房間uid
     */
    @Override
    public Single<List<UserVo>> getAllWaitQueue(long roomUid) {
        return mRoomService.getAllWaitQueue(roomUid)
                .compose(RxHelper.<List<UserVo>>handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> getRecommendRoomId() {
        return mRoomService.getRecommendRoomId()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getNormalChatMember(String myRoomId, long currentUid) {
        // Asks the SDK for NORMAL-type members, up to 500. onResult is called for success and
        // failure alike, and a null or empty list returns early, leaving the existing member lists
        // untouched.
        NIMChatRoomSDK
                .getChatRoomService()
                .fetchRoomMembers(myRoomId, MemberQueryType.NORMAL, 0, 500)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (CollectionUtils.isEmpty(result)) return;

                        // Clearing happens only once a non-empty list has arrived, so a failed or
                        // empty query keeps the previous members.
                        AvRoomDataManager.get().clearMembers();
                        for (ChatRoomMember member : result) {

                            // One member can match several checks: if the current user is also the
                            // creator, the same member becomes both mOwnerMember and
                            // mRoomCreateMember.
                            if (Objects.equals(member.getAccount(), String.valueOf(currentUid)))
                                AvRoomDataManager.get().mOwnerMember = member;

                            if (member.getMemberType() == MemberType.ADMIN)
                                AvRoomDataManager.get().addAdminMember(member);

                            if (member.getMemberType() == MemberType.CREATOR)
                                AvRoomDataManager.get().mRoomCreateMember = member;
                        }

                        // The whole result, not only admins and the creator, is appended to both
                        // the fixed and the all-member lists.
                        AvRoomDataManager.get().mRoomFixedMemberList.addAll(result);
                        AvRoomDataManager.get().mRoomAllMemberList.addAll(result);

                        // Listeners are told about the change only after the lists have been
                        // refilled.
                        IMNetEaseManager.get().noticeManagerChange();

                        Logger.d(ResourceUtils.getString(R.string.room_model_avroommodel_09) + result.size());
                    }
                });
    }

}
