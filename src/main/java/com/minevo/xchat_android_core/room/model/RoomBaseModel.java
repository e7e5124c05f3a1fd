/*
 * Provides the room-level operations shared by room models. It wraps a Retrofit service for the
 * room REST endpoints, and it wraps the NetEase chat-room SDK's callback calls in RxJava Singles
 * and Observables. Several server calls attach the current uid and ticket from AuthModel and pass
 * through RxHelper transformers. SDK calls are wrapped with create(), bridging each
 * RequestCallback to the emitter. Member queries read mCurrentRoomInfo from AvRoomDataManager, and
 * mic placement reads mMicQueueMemberMap there, so a room must be entered before these are used.
 * Taking a mic checks the seat's lock and occupant, moves the login user off any mic they already
 * hold, then asks the server to seat them.
 */
package com.minevo.xchat_android_core.room.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.exception.ErrorThrowable;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomResult;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_core.room.model.inteface.IRoomBaseModel;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomBaseModel extends BaseModel implements IRoomBaseModel {

    /**
     * RxNet.create in the constructor builds the implementation of these declarations. By
     * Retrofit's URL rules, paths with a leading slash resolve against the host root of the base
     * URL, while paths without one resolve relative to the base URL's path.
     */
    public interface Api {

        @GET("room/mic-waiting/queue/user")
        Single<ServiceResult<List<UserVo>>> getAllWaitQueue(@Query("roomId") long roomId);

        @GET("room/short-cut/recommend")
        Single<ServiceResult<String>> getRecommendRoomId();

        @GET("/room/get")
        Single<RoomResult> getRoomInfo(@Query("uid") String uid);

        /**
         * get user's own room
         */
        @GET("/userroom/get")
        Single<RoomResult> getUserRoom(@Query("uid") String uid);

        @GET("/room/inroom/record")
        Single<ServiceResult<List<SearchRoomInfo>>> enterRoomRecord();

        @GET("/search/room")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String key);

        /**
         * This overload of roomSearch hits the same path and also sends a type query parameter.
         */
        @GET("/search/room")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String key, @Query("type") int type);

        @POST("/room/inroom/delete")
        Single<ServiceResult<String>> deleteRoomRecord();

        @POST("room/setCloseScreen")
        Single<ServiceResult<RoomInfo>> closeScreen(@Query("roomId") long roomId, @Query("uid") long uid, @Query("isCloseScreen") boolean isCloseScreen, @Query("ticket") String ticket);

        /**
         * 进入用户房间
         */
        @POST("/userroom/in")
        Single<ServiceResult<RoomInfo>> userRoomIn(@Query("uid") String uid, @Query("ticket") String ticket, @Query("roomUid") String roomUid);

        /**
         * The request is form-encoded, and openRoom below always sends an empty roomPwd and
         * rewardId.
         */
        @FormUrlEncoded
        @POST("room/open")
        Single<RoomResult> openRoom(@retrofit2.http.Field("uid") long uid,
                                    @retrofit2.http.Field("ticket") String ticket,
                                    @retrofit2.http.Field("roomPwd") String roomPwd,
                                    @retrofit2.http.Field("type") int type,
                                    @retrofit2.http.Field("title") String title,
                                    @retrofit2.http.Field("roomDesc") String roomDesc,
                                    @retrofit2.http.Field("backPic") String backPic,
                                    @retrofit2.http.Field("rewardId") String rewardId);

        /**
         * 退出房间
         */
        @FormUrlEncoded
        @POST("room/close")
        Observable<ServiceResult<String>> quiteRoomForOurService(@retrofit2.http.Field("uid") String uid,
                                                                 @retrofit2.http.Field("ticket") String ticket);

        /**
         * 退出用户房间
         */
        @FormUrlEncoded
        @POST("userroom/out")
        Observable<ServiceResult<String>> quitUserRoom(@retrofit2.http.Field("uid") String uid,
                                                        @retrofit2.http.Field("ticket") String ticket,
                                                        @retrofit2.http.Field("roomUid") String roomUid);

        /**
         * One endpoint serves both directions, chosen by the boolean add field that addManager
         * passes through unchanged.
         */
        @FormUrlEncoded
        @POST("room/admin")
        Single<ServiceResult<String>> addManager(@retrofit2.http.Field("add") boolean add,
                                                 @retrofit2.http.Field("roomId") long roomId,
                                                 @retrofit2.http.Field("uid") long uid);

        /**
         * 上麦
         */
        @FormUrlEncoded
        @POST("room/mic/upmic")
        Single<ServiceResult<String>> upMicroPhone(@retrofit2.http.Field("position") int micPosition,
                                                   @retrofit2.http.Field("micUid") String micUid,
                                                   @retrofit2.http.Field("roomId") String roomId);

        /**
         * 下麦
         */
        @FormUrlEncoded
        @POST("room/mic/downmic")
        Single<ServiceResult<String>> downMicroPhone(@retrofit2.http.Field("position") int micPosition,
                                                     @retrofit2.http.Field("micUid") String micUid,
                                                     @retrofit2.http.Field("roomId") String roomId);

        /**
         * 添加到等麦队列
         */
        @FormUrlEncoded
        @POST("room/mic-waiting/queue/add")
        Single<ServiceResult<String>> addWaitQueue(@retrofit2.http.Field("roomId") long roomId,
                                                   @retrofit2.http.Field("uid") long uid);

        /**
         * 从等麦队列移除
         */
        @FormUrlEncoded
        @POST("room/mic-waiting/queue/remove")
        Single<ServiceResult<String>> removeWaitQueue(@retrofit2.http.Field("roomId") long roomId,
                                                      @retrofit2.http.Field("uid") long uid);

        /**
         * 从等麦队列上麦
         */
        @FormUrlEncoded
        @POST("room/mic-waiting/queue/up")
        Single<ServiceResult<String>> upWaitQueue(@retrofit2.http.Field("roomId") long roomId,
                                                  @retrofit2.http.Field("uid") long uid,
                                                  @retrofit2.http.Field("position") int position);

        /**
         * 开启等麦队列
         */
        @FormUrlEncoded
        @POST("room/mic-waiting/queue/open")
        Single<ServiceResult<String>> openWaitQueue(@retrofit2.http.Field("roomId") long roomId);

        /**
         * 关闭等麦队列
         */
        @FormUrlEncoded
        @POST("room/mic-waiting/queue/close")
        Single<ServiceResult<String>> closeWaitQueue(@retrofit2.http.Field("roomId") long roomId);

        /**
         * Whatever key/value pairs the caller puts in the map are sent as form fields.
         */
        @FormUrlEncoded
        @POST("basicusers/record")
        Single<ServiceResult<Object>> sendStatisticToService(@FieldMap Map<String, String> params);

        /**
         * startCountdown and stopCountdown fill these fields from the current user, so uid and
         * targetUid carry the same value.
         */
        @FormUrlEncoded
        @POST("room/mic/countdown/start")
        Single<ServiceResult<String>> startCountdown(@retrofit2.http.Field("roomUid") long roomUid,
                                                     @retrofit2.http.Field("uid") long uid,
                                                     @retrofit2.http.Field("targetUid") long targetUid,
                                                     @retrofit2.http.Field("position") int position,
                                                     @retrofit2.http.Field("seconds") int seconds,
                                                     @retrofit2.http.Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/mic/countdown/stop")
        Single<ServiceResult<String>> stopCountdown(@retrofit2.http.Field("roomUid") long roomUid,
                                                    @retrofit2.http.Field("uid") long uid,
                                                    @retrofit2.http.Field("targetUid") long targetUid,
                                                    @retrofit2.http.Field("position") int position,
                                                    @retrofit2.http.Field("ticket") String ticket);

        /**
         * This endpoint returns an Observable, whereas most endpoints here return a Single.
         */
        @GET("activity/query")
        Observable<ServiceResult<List<ActionDialogInfo>>> getActionDialog(@Query("type") String type);

    }

    protected static final int ROOM_MEMBER_SIZE = 50;

    /**
     * Subclasses share this field through protected access.
     */
    protected final Api mRoomService;

    public RoomBaseModel() {
        // One Retrofit proxy is built per model instance and reused by every method below.
        mRoomService = RxNet.create(Api.class);
    }

    /**
     * Lets other classes reach this instance's Api proxy for endpoints that have no wrapper method
     * here.
     */
    public Api getmRoomService() {
        return mRoomService;
    }

    @Override
    public Single<RoomInfo> closeScreen(long roomId, boolean isCloseScreen) {
        // The current uid and ticket are sent with the request. As the return type shows,
        // handleBeanData turns the ServiceResult into its RoomInfo payload, and handleSchedulers
        // then sets the threads.
        return mRoomService.closeScreen(roomId, AuthModel.get().getCurrentUid(), isCloseScreen, AuthModel.get().getTicket())
                .compose(RxHelper.<RoomInfo>handleBeanData())
                .compose(RxHelper.<RoomInfo>handleSchedulers());
    }

    @Override
    public Single<List<ChatRoomMember>> queryOnlineList(int limit) {
        // The time anchor is 0 here, as it is in queryNormalList and the single-argument
        // queryGuestList. Only the query type differs between these calls.
        return fetchRoomMembers(MemberQueryType.ONLINE_NORMAL, 0, limit);
    }

    @Override
    public Single<List<ChatRoomMember>> queryNormalList(int limit) {
        return fetchRoomMembers(MemberQueryType.NORMAL, 0, limit);
    }

    @Override
    public Single<List<ChatRoomMember>> queryManagerList(int limit) {
        // The NORMAL query is filtered locally for ADMIN members, so limit caps the members
        // fetched, not the admins returned. With limit 50 and 3 admins among those 50, the result
        // has 3 entries, and admins beyond the first 50 fetched are not included.
        Single<List<ChatRoomMember>> single = queryNormalList(limit)
                .map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
                    @Override
                    public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                        // An empty SDK result maps to a fresh empty list.
                        if (CollectionUtils.isEmpty(chatRoomMembers)) {
                            return new ArrayList<>();
                        }
                        List<ChatRoomMember> members = new ArrayList<>();
                        for (ChatRoomMember chatRoomMember : chatRoomMembers) {
                            if (chatRoomMember.getMemberType() == MemberType.ADMIN) {
                                members.add(chatRoomMember);
                            }
                        }
                        return members;
                    }
                });

        return single;
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int limit) {
        return queryGuestList(limit, 0);
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int limit, long anchor) {
        // The anchor goes to fetchRoomMembers as its time argument, and the single-argument
        // overload passes 0.
        return fetchRoomMembers(MemberQueryType.GUEST, anchor, limit);
    }

    @Override
    public Single<List<ChatRoomMember>> queryBlackList(int limit) {
        // Uses the same local filtering as queryManagerList but keeps members flagged
        // isInBlackList, so the limit again applies before filtering.
        Single<List<ChatRoomMember>> single = queryNormalList(limit)
                .map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
                    @Override
                    public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                        if (CollectionUtils.isEmpty(chatRoomMembers)) {
                            return new ArrayList<>();
                        }
                        List<ChatRoomMember> members = new ArrayList<>();
                        for (ChatRoomMember chatRoomMember : chatRoomMembers) {
                            if (chatRoomMember.isInBlackList()) {
                                members.add(chatRoomMember);
                            }
                        }
                        return members;
                    }
                });

        return single;
    }

    /**
     * Wraps the SDK's callback-based member fetch in a Single that subscribes on the io scheduler.
     * The current room is read when this method is called, not when the Single is subscribed.
     * Without a current room, the Single fails at once with ErrorThrowable("50012") and no SDK
     * call is made.
     */
    protected Single<List<ChatRoomMember>> fetchRoomMembers(final MemberQueryType memberType, final long time, final int limit) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }

        Single<List<ChatRoomMember>> listSingle = Single.create(new SingleOnSubscribe<List<ChatRoomMember>>() {

            @Override
            public void subscribe(final SingleEmitter<List<ChatRoomMember>> e) throws Exception {
                // The numeric room id is passed to the SDK as its decimal string.
                NIMChatRoomSDK.getChatRoomService().fetchRoomMembers(String.valueOf(roomInfo.getRoomId()),
                        memberType,
                        time,
                        limit).
                        setCallback(new RequestCallback<List<ChatRoomMember>>() {
                            @Override
                            public void onException(Throwable throwable) {
                                e.onError(throwable);
                            }

                            @Override
                            public void onFailed(int i) {
                                // An SDK failure code becomes a plain Throwable whose message is
                                // just that code, so code n yields the message "n".
                                e.onError(new Throwable(String.valueOf(i)));
                            }

                            @Override
                            public void onSuccess(List<ChatRoomMember> members) {
                                e.onSuccess(members);
                            }
                        });
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        return listSingle;
    }


    @Override
    public void markBlackList(long roomId, String account, boolean markBlack, final ResultCallback<ChatRoomMember> callback) {
        // Delegates entirely to IMNetEaseManager with the room id as a string, and the outcome
        // arrives through the caller's callback.
        IMNetEaseManager.get().markBlackListBySdk(String.valueOf(roomId), account, markBlack, callback);
    }

    @Override
    public Single<RoomResult> openRoom(long uid, int type, RoomInfo roomInfo) {
        // roomDesc and backPic stay empty strings unless roomInfo supplies non-empty values.
        String title = "";
        String roomDesc = "";
        String backPic = "";
        if (roomInfo != null) {
            title = roomInfo.getTitle();
            if (!TextUtils.isEmpty(roomInfo.getRoomDesc())) {
                roomDesc = roomInfo.getRoomDesc();
            }
            if (!TextUtils.isEmpty(roomInfo.getBackPic())) {
                backPic = roomInfo.getBackPic();
            }
        }
        // This fallback applies when roomInfo is null or has an empty title. It uses the cached
        // user's nick followed by one resource string, or a second resource string when the uid is
        // not in the user cache.
        if (TextUtils.isEmpty(title)) {
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);
            if (userInfo != null) {
                title = userInfo.getNick() + ResourceUtils.getString(R.string.room_model_roombasemodel_06);
            } else {
                title = ResourceUtils.getString(R.string.room_model_roombasemodel_07);
            }
        }
        // Password and rewardId are always sent empty. No RxHelper unwrapping is applied, so the
        // caller receives the raw RoomResult on the main thread.
        return mRoomService.openRoom(uid, AuthModel.get().getTicket(), "", type, title, roomDesc, backPic, "")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(final long roomId) {
        // Each subscription makes one fetchRoomInfo call, emits that ChatRoomInfo and completes,
        // so any repetition is up to the caller.
        Observable<ChatRoomInfo> observable = Observable.create(new ObservableOnSubscribe<ChatRoomInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<ChatRoomInfo> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService().fetchRoomInfo(String.valueOf(roomId)).setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo param) {
                        e.onNext(param);
                        e.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The error is emitted before the recovery below starts, so subscribers
                        // see the failure even when a re-login follows.
                        e.onError(new Throwable(ResourceUtils.getString(R.string.room_model_roombasemodel_05) + code));
                        // 408 时重新登录云信并重新进入房间
                        if (code == 408) {
                            // imLogin and enterRoom are started back to back, without waiting for
                            // each other or observing their results. enterRoom gets the same
                            // roomId with the fixed arguments shown.
                            AuthModel.get().imLogin().subscribe();

                            AvRoomModel.get().enterRoom(roomId,
                                    3,
                                    0,
                                    "",
                                    "").subscribe();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        e.onError(throwable);
                    }
                });
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation());

        return observable;
    }

    @Override
    public void upMicroPhone(final int micPosition, final String uId, final String roomId, boolean force, final ResultCallback<String> callBack) {
        final RoomMicInfo roomMicInfo;
        final RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);

        if (roomQueueInfo == null) {
            if (callBack != null) {
                callBack.onFail(-1, "roomQueueInfo == null");
            }
            return;
        }

        // 判断麦位是否有人
        final MicMemberInfo chatRoomMember = roomQueueInfo.mChatRoomMember;
        roomMicInfo = roomQueueInfo.mRoomMicInfo;
        if (roomMicInfo != null) {
            // 判断角色
            if (roomMicInfo.isMicLock()) {
                // 如果有权限则继续,没有权限 直接return
                if (!AvRoomDataManager.get().isRoomOwner(uId) && !AvRoomDataManager.get().isRoomAdmin(uId)) {
                    // force bypasses only the lock check, and occupancy is still enforced below.
                    if (!force) {
                        if (callBack != null) {
                            callBack.onFail(-1, ResourceUtils.getString(R.string.room_model_roombasemodel_02));
                        }
                        return;
                    }
                }
            }

            // 不为空说明该麦位上已有人
            if (chatRoomMember != null) {
                // An occupied seat is accepted only for position -1 while isLeaveMode is set and
                // the no-argument isRoomOwner() holds. Any other occupied seat fails.
                if (!(micPosition == -1 && AvRoomDataManager.get().isLeaveMode && AvRoomDataManager.get().isRoomOwner())) {
                    if (callBack != null) {
                        callBack.onFail(-1, ResourceUtils.getString(R.string.room_model_roombasemodel_02));
                    }
                    return;
                }
            }

            final UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if (userInfo == null) {
                if (callBack != null) {
                    callBack.onFail(-1, "userInfo == null");
                }
                return;
            }

            // If the login user already holds a mic, the SDK first takes them down from their
            // present position. The server is asked for the new seat only after that succeeds, and
            // on failure no seat is requested.
            if (AvRoomDataManager.get().isOnMic(userInfo.getUid())) {
                int downPosition = AvRoomDataManager.get().getMicPosition(userInfo.getUid());
                IMNetEaseManager.get().downMicroPhoneByNim(downPosition, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        upMicroPhone(micPosition,uId,roomId,callBack);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        if (callBack != null) {
                            callBack.onFail(-1, ResourceUtils.getString(R.string.room_model_roombasemodel_01));
                        }
                    }
                });
            } else {
                upMicroPhone(micPosition, uId, roomId, callBack);
            }
        } else {
            // Missing mic info fails with the same message resource as a locked or occupied seat.
            if (callBack != null) {
                callBack.onFail(-1, ResourceUtils.getString(R.string.room_model_roombasemodel_02));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void upMicroPhone(int micPosition, String uId, String roomId, final ResultCallback<String> callBack) {
        AvRoomModel.get().upMicroPhone(micPosition, uId, roomId).subscribe(serviceResult -> {
            if (callBack == null) return;
            if (serviceResult.isSuccess()) {
                callBack.onSuccess(ResourceUtils.getString(R.string.room_model_roombasemodel_03));
            } else {
                callBack.onFail(serviceResult.getCode(), serviceResult.getMessage());
            }
        }, throwable -> {
            if (callBack == null) return;
            callBack.onFail(-1, throwable.getMessage());
        });
    }

    @Override
    public Observable<List<Entry<String, String>>> queryRoomMicInfo(final String roomId) {
        // Wraps the SDK's fetchQueue for the given room into one emission of key/value entries
        // followed by completion.
        Observable<List<Entry<String, String>>> observable = Observable.create(new ObservableOnSubscribe<List<Entry<String, String>>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Entry<String, String>>> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
                    @Override
                    public void onSuccess(List<Entry<String, String>> param) {
                        e.onNext(param);
                        e.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The message joins a resource prefix, the code and the room id with no
                        // separators. For example, code 13 and room 7 give the prefix followed by
                        // "13roomId=7".
                        Throwable throwable = new Throwable(ResourceUtils.getString(R.string.room_model_roombasemodel_04) + code + "roomId=" + roomId);
                        e.onError(throwable);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        e.onError(throwable);
                    }
                });
            }
        });
        // Subscription runs on the computation scheduler, and no observeOn is set, so callers
        // choose their own observe thread.
        Observable<List<Entry<String, String>>> calAudienceOb = observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation());
        return calAudienceOb;
    }

    @Override
    public Single<String> addManager(final boolean add, final long roomId, final long uid) {
        // One call grants or revokes depending on add. handleStringData reduces the result to its
        // String payload, as the return type shows.
        return mRoomService.addManager(add, roomId, uid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> inviteMicroPhone(long uid, int micPosition) {
        // The invitation uses the wait-queue up endpoint with the current room id, asking to place
        // uid at micPosition.
        return mRoomService.upWaitQueue(UserUtils.getCurrentRoomId(), uid, micPosition)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 倒计时下麦
     */
    @Override
    public Single<String> startCountdown(int seconds) {
        // uid and targetUid are both the current user, so the countdown targets the caller's own
        // seat. The position comes from the caller's current mic position, and seconds is the only
        // input.
        return mRoomService.startCountdown(
                UserUtils.getCurrentRoomUid(),
                UserUtils.getUserUid(),
                UserUtils.getUserUid(),
                AvRoomDataManager.get().getMicPosition(UserUtils.getUserUid()),
                seconds,
                AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 停止倒计时下麦
     */
    @Override
    public Single<String> stopCountdown() {
        // Mirrors startCountdown without a seconds field, again targeting the caller's own seat at
        // its current position.
        return mRoomService.stopCountdown(
                UserUtils.getCurrentRoomUid(),
                UserUtils.getUserUid(),
                UserUtils.getUserUid(),
                AvRoomDataManager.get().getMicPosition(UserUtils.getUserUid()),
                AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }
}
