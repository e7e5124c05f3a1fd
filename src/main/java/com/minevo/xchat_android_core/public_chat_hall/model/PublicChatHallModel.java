/*
 * Singleton model for the public chat hall that enters the chat room through the NIM chat room
 * SDK, sends chat room messages, and calls the server for message history and mutes. Entering and
 * sending both load the current user's info with a blocking call on a background thread, then
 * attach it as an extension map keyed by the current uid, merged with level, car, current room and
 * headwear data. Either of two user-info events on EventBus starts an entry attempt, and entry
 * outcomes update the blacklist and entered flags in PublicChatHallDataManager. Results are
 * observed on the Android main thread.
 */
package com.minevo.xchat_android_core.public_chat_hall.model;

import android.annotation.SuppressLint;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.ResponseCode;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.level.UserLevelVo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.CurrentUserInfoCompleteEvent;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PublicChatHallModel extends BaseModel implements IPublicChatHallModel {
    /** 获取历史消息 */
    private static final int QUERY_TYPE_AIT_ME = 1;
    /**
     * Values sent as the type query parameter of getMsg: 1 selects messages that mention the
     * current user, 2 selects messages the user sent.
     */
    private static final int QUERY_TYPE_SENT_BY_ME = 2;

    /**
     * Holds the single instance; it is created, and the constructor's EventBus registration runs,
     * only when get() first touches this holder.
     */
    public static class PublicChatHallModelHolder{
        public static final PublicChatHallModel instance = new PublicChatHallModel();
    }

    public static PublicChatHallModel get(){
        return PublicChatHallModelHolder.instance;
    }

    /**
     * Retrofit endpoints, built by RxNet in the constructor; the mute calls are form-encoded POSTs
     * and history is a GET with query parameters.
     */
    interface Api {
        @GET("/public/chatroom/getMsg")
        Single<ServiceResult<List<PublicChatHallMessage>>> getMyHistoryMessage(@Query("uid") String uid,
                                                             @Query("type") int type,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

        /**
         * The expire argument is sent as the duration field and description as remark.
         */
        @POST("/room/mute/add")
        @FormUrlEncoded
        Single<ServiceResult<Boolean>> addMute(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("targetUid") long targetUid,
                                               @Field("duration") long expire, @Field("remark") String description);

        @POST("/room/mute/del")
        @FormUrlEncoded
        Single<ServiceResult<Boolean>> delMute(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("targetUid") long targetUid);
    }

    private Api api;

    /**
     * 获取用户扩展信息，包括
     * 1、获取头饰信息
     * 2、获取坐骑信息
     * 3、获取等级信息
     * 4、获取房间信息
     */
    private Map<String, Object> getUserExtension(UserInfo userInfo, Map<String, Object> ext) {
        HeadWearInfo headwear = userInfo.getUserHeadwear();
        UserLevelVo levelInfo = userInfo.getUserLevelVo();
        CarInfo carinfo = userInfo.getCarInfo();
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        // 要传递的额外json
        Map<String, Object> extension;
        // 传入的额外json为空情况
        extension = (ext == null ? new HashMap<>(1) : ext);

        // Starts from the user's own fields; each following toMap call receives the map built so
        // far and its return value replaces infoMap, merging level, car, current room and headwear
        // data in that order.
        Map<String, Object> infoMap = userInfo.toMap(null, userInfo);

        if (levelInfo != null) {
            infoMap = levelInfo.toMapForPublicChatHall(infoMap);
        }
        if (carinfo != null) {
            infoMap = carinfo.toMap(infoMap, carinfo);
        }


        if (currentRoomInfo != null) {
            infoMap = currentRoomInfo.toMap(infoMap, currentRoomInfo);
        }

        // 头饰信息
        if (headwear != null && headwear.getStatus() == 1) {
            infoMap = headwear.toMap(infoMap);
        }

        // The merged info is stored under the current uid from AuthModel as a string key, and a
        // passed-in ext is changed in place with its other keys kept. Example: ext null and uid 42
        // give a new map {"42": infoMap}; an empty infoMap leaves the map empty.
        if (infoMap != null && infoMap.size() > 0) {
            extension.put(String.valueOf(AuthModel.get().getCurrentUid()), infoMap);
        }
        return extension;
    }

    @Override
    public Single<ServiceResult<Boolean>> addMute(long roomUid, long uid, long targetUid, long exprie, String description) {
        return api.addMute(roomUid, uid, targetUid, exprie, description).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<Boolean>> delMute(long roomUid, long uid, long targetUid) {
        return api.delMute(roomUid, uid, targetUid).compose(RxHelper.handleSchedulers());
    }

    @SuppressLint("CheckResult")
    private PublicChatHallModel() {
        // Registering here lets the two @Subscribe methods below start a new entry whenever a
        // user-info event is posted; nothing in this class unregisters it.
        api = RxNet.create(Api.class);

        EventBus.getDefault().register(this);
    }

    /**
     * 进入房间，这块会去获取用户信息，用户等级信息，头饰信息等，然后放到聊天室扩展属性里面
     */
    @Override
    public Observable<EnterChatRoomResultData> enterRoom(long roomId, int enterType) {
        // The work runs on the computation scheduler, so blockingGet on the user info waits there
        // rather than on the main thread.
        return Observable.<EnterChatRoomResultData>create(emitter -> {
            EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));

            long uid = AuthModel.get().getCurrentUid();
            UserInfo userInfo = UserModel.get().getUserInfo(uid, false).blockingGet();
            Map<String, Object> ext = null;
            if (userInfo == null) {
                emitter.onError(new Throwable("userInfo is null"));
            } else {
                ext = getUserExtension(userInfo, ext);
            }

            // ext stays null only when userInfo was null, because getUserExtension always returns
            // a map; this return stops the entry after the error has been emitted.
            if (ext == null) return;

            // 聊天室扩展属性，里面有用户信息等
            if (ext.size() > 0) {
                // Set only when the user's info produced an entry; an empty map leaves the entry
                // data without an extension.
                data.setExtension(ext);
            }

            NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(data, enterType)
                    .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                        @Override
                        public void onSuccess(EnterChatRoomResultData param) {
                            // Clears any blacklist flag from an earlier failed attempt and marks
                            // the hall entered before emitting, so subscribers already see the
                            // updated state.
                            PublicChatHallDataManager.get().setInBlacklist(false);
                            PublicChatHallDataManager.get().setEnterSuccess(true);
                            emitter.onNext(param);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailed(int code) {
                            // 13003：在聊天室黑名单中
                            PublicChatHallDataManager.get().setInBlacklist(code == 13003);
                            // The failure code becomes the error message as a decimal string.
                            emitter.onError(new Throwable(String.valueOf(code)));
                        }

                        @Override
                        public void onException(Throwable exception) {
                            PublicChatHallDataManager.get().setInBlacklist(false);
                            emitter.onError(exception);
                        }
                    });

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation());
    }

    @Override
    public Single<ServiceResult<List<PublicChatHallMessage>>> getSentHistoryMessage(int page) {
        // Page size is fixed at 20 and the uid is sent as a string; page is passed through
        // unchanged.
        return api.getMyHistoryMessage(String.valueOf(AuthModel.get().getCurrentUid()), QUERY_TYPE_SENT_BY_ME, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ServiceResult<List<PublicChatHallMessage>>> getAitMeHistoryMessage(int page) {
        return api.getMyHistoryMessage(String.valueOf(AuthModel.get().getCurrentUid()), QUERY_TYPE_AIT_ME, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public void enterRoom() {
        // Enters the hall id kept by PublicChatHallDataManager with enterType 3; only a result
        // code of RES_SUCCESS loads history, and any error, including the code-string failures
        // from enterRoom, is just printed.
        LogUtil.log("enterRoom");
        get().enterRoom(PublicChatHallDataManager.get().getPublicChatHallId(), 3)
                .subscribe(enterChatRoomResultData -> {
                    if (enterChatRoomResultData.getResCode() == ResponseCode.RES_SUCCESS) {
                        // 进入成功后加载历史消息
                        PublicChatHallDataManager.get().loadHistory();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Both subscribers run on the main thread and only start a fresh entry attempt, so each such
     * event leads to another enterChatRoomEx call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoComplete(CurrentUserInfoCompleteEvent event){
        enterRoom();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void loadLoginUserInfo(UserInfoReadyEvent event){
        enterRoom();
    }

    /**
     * 发送聊天室消息
     *
     * @param message
     * @param resend 是否重发
     */
    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message, boolean resend){
        // This check runs at call time and throws directly instead of returning an erroring
        // Single.
        if (message == null){
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        return Single.<ChatRoomMessage>create(emitter -> {
            long uid = AuthModel.get().getCurrentUid();
            UserInfo userInfo = UserModel.get().getUserInfo(uid, false).blockingGet();
            // The message's existing remote extension is the base map, so its entries are kept and
            // the user's info is added under the current uid.
            Map<String, Object> ext = message.getRemoteExtension();

            if (userInfo == null) {
                emitter.onError(new Throwable("userInfo is null"));
                return;
            } else {
                // 扩展json获取
                ext = getUserExtension(userInfo, ext);
            }
            // 给消息设置本地Extension和远端Extension
            message.setLocalExtension(ext);
            // The same map object becomes both the local and the remote extension.
            message.setRemoteExtension(ext);

            NIMChatRoomSDK.getChatRoomService().sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // The same message instance, now carrying the extension, is emitted on
                    // success.
                    emitter.onSuccess(message);
                }

                @Override
                public void onFailed(int code) {
                    emitter.onError(new Exception(String.valueOf(code)));
                }

                @Override
                public void onException(Throwable exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
