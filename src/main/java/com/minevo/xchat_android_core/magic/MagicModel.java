/*
 * Lazily created singleton that loads the magic list from the server, caches it with noble entries
 * removed, and sends single-target or multi-target magic requests whose results are completed with
 * animation data from that cache. A successful send yields a received-info object that callers can
 * pass to sendSingleMagicMessage or sendMultiMagicMessage to post a custom chat-room message.
 * Messages handed to onSendRoomMessageSuccess whose custom attachment has first value 16 are
 * queued, and a handler drains that queue one item every 150 ms, publishing each as a room event.
 * getMagicInfo returns null until a load has succeeded, so both send methods fail until then.
 */
package com.minevo.xchat_android_core.magic;

import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.exception.UnKnowException;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MagicAttachment;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.minevo.xchat_android_core.magic.exception.MagicOutOfDateException;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MagicModel extends BaseModel implements IMagicModel {

    private Api api;
    /**
     * Filled only on the success path of getRemoteMagicList; null until the first successful load,
     * and read by getLocalMagicList and getMagicInfo.
     */
    private List<MagicInfo> mMagicInfos;
    /**
     * Drains magicQueue on a timer; created in the constructor with a weak reference back to this
     * model.
     */
    private UiHandler handler;
    /**
     * Attachments waiting to be published as room events, in arrival order; the handler always
     * takes from the head.
     */
    private List<CustomAttachment> magicQueue = new ArrayList<>();
    /**
     * Volatile so the double-checked locking in get() publishes a fully constructed instance to
     * other threads.
     */
    private volatile static IMagicModel model;

    private MagicModel() {
        api = RxNet.create(Api.class);
        handler = new UiHandler(this);
        // Warms the cache at construction time; both callbacks are empty, so a failed load is
        // dropped silently and the cache stays null until a later call succeeds.
        getRemoteMagicList().subscribe(magicList -> { }, throwable -> { });
    }

    /**
     * Returns a new list without the entries whose isNobleMagic() is true, after resetting each
     * entry's magic type to 0, including entries that end up dropped. A null input gives an empty
     * list. Example: three entries with the second one noble give a two-entry list, and all three
     * originals have been mutated.
     */
    private List<MagicInfo> filterNobleMagic(List<MagicInfo> originData) {
        ArrayList<MagicInfo> result = new ArrayList<>();
        if (originData == null) {
            return result;
        }
        for (int i = 0; i < originData.size(); i++) {
            originData.get(i).setMagicType(0);
            if (!originData.get(i).isNobleMagic()) {
                result.add(originData.get(i));
            }
        }
        return result;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the model exists, and the inner
     * check stops two threads that both saw null from each building a model.
     */
    public static IMagicModel get() {

        if (model == null) {
            synchronized (MagicModel.class) {
                if (model == null) {
                    model = new MagicModel();
                }
            }
        }
        return model;
    }

    /**
     * 解析自定义消息
     */
    private void parseChatRoomAttachment(CustomAttachment customAttachment) {
        // Only attachments with first value 16 are handled; second values 161 and 162 are
        // published as room events 39 and 40, and any other second value is ignored.
        if (customAttachment.getFirst() != 16) {
            return;
        }
        if (customAttachment.getSecond() == 161) {
            // The cast assumes that an attachment with second value 161 is a MagicAttachment; any
            // other subtype throws ClassCastException here.
            MagicAttachment magicAttachment = (MagicAttachment) customAttachment;
            MagicReceivedInfo info = magicAttachment.getMagicReceivedInfo();
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                    new RoomEvent().setEvent(39).setMagicReceivedInfo(info));
        } else if (customAttachment.getSecond() == 162) {
            MagicAllMicAttachment magicAttachment = (MagicAllMicAttachment) customAttachment;
            MultiMagicReceivedInfo info = magicAttachment.getMultiMagicReceivedInfo();
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(40)
                            .setMultiMagicReceivedInfo(info));
        }
    }

    @Override
    public Single<List<MagicInfo>> getLocalMagicList() {
        // Serves the cache only when it holds at least one entry; a null or empty cache falls
        // through to a network load, which also refills it.
        if (!CollectionUtils.isEmpty(mMagicInfos)) {
            return Single.just(mMagicInfos);
        }
        return getRemoteMagicList();
    }

    @Override
    public MagicInfo getMagicInfo(int magicId) {
        if (CollectionUtils.isEmpty(mMagicInfos)) {
            return null;
        }
        // indexOf compares with equals, so the probe built from the id matches only if
        // MagicInfo.equals treats it as equal to a cached entry; the first such entry is returned.
        int index = mMagicInfos.indexOf(new MagicInfo(magicId));
        if (index == -1) {
            return null;
        }
        return mMagicInfos.get(index);
    }

    @Override
    public Single<List<MagicInfo>> getRemoteMagicList() {
        return api.getMagicList()
                .compose(new Transformer<ServiceResult<List<MagicInfo>>>())
                .flatMap(result -> {
                    // Each failure becomes an error carrying a localized message: a null response,
                    // success with null data, or a non-success response whose code is appended to
                    // the text.
                    if (result == null) {
                        return Single.error(new Throwable(
                                ResourceUtils.getString(R.string.xchat_android_core_magic_magicmodel_03)));
                    }
                    if (result.isSuccess() && result.getData() != null) {
                        return Single.just(filterNobleMagic(result.getData()));
                    } else if (result.isSuccess() && result.getData() == null) {
                        return Single.error(new Throwable(
                                ResourceUtils.getString(R.string.xchat_android_core_magic_magicmodel_04)));
                    } else {
                        return Single.error(new Throwable(ResourceUtils.getString(
                                R.string.xchat_android_core_magic_magicmodel_05) + result.getCode()));
                    }
                })
                .doOnSuccess(magicList -> mMagicInfos = filterNobleMagic(magicList));
    }

    @Override
    public Single<List<MagicInfo>> getTargetMagicWall(long targetUid) {
        // The second query argument is fixed at 1 and sent as orderType; unlike the own list,
        // these results are neither filtered nor cached.
        return api.getReceivedMagicList(targetUid, 1)
                .compose(new Transformer<ServiceResult<List<MagicInfo>>>())
                .flatMap(result -> {
                    if (result == null) {
                        return Single.error(new Throwable(ResourceUtils.getString(
                                R.string.xchat_android_core_magic_magicmodel_06)));
                    }
                    if (result.isSuccess() && result.getData() != null) {
                        return Single.just(result.getData());
                    } else if (result.isSuccess() && result.getData() == null) {
                        return Single.error(new Throwable(ResourceUtils.getString(
                                R.string.xchat_android_core_magic_magicmodel_07)));
                    } else {
                        return Single.error(new Throwable(ResourceUtils.getString(
                                R.string.xchat_android_core_magic_magicmodel_08) + result.getCode()));
                    }
                });
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage msg) {
        MsgTypeEnum msgType = msg.getMsgType();
        // Non-custom messages are ignored, and so are custom attachments whose first value is not
        // 16.
        if (msgType == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
            if (customAttachment.getFirst() == 16) {
                magicQueue.add(customAttachment);
                // A delayed message is posted only when the queue goes from empty to one item; the
                // handler reposts itself while items remain, so further adds never start a second
                // drain loop. Example: three quick adds are published at about 150, 300 and 450
                // ms.
                if (magicQueue.size() == 1) {
                    handler.sendEmptyMessageDelayed(0, 150);
                }
            }
        }
    }

    @Override
    public Single<MultiMagicReceivedInfo> sendAllMicMagic(int magicId, List<Long> targetUidList) {
        // Fails early with UnKnowException when the magic id is not in the cache or the target
        // list is null or empty.
        MagicInfo magicInfo = getMagicInfo(magicId);
        if (magicInfo == null || targetUidList == null || targetUidList.size() <= 0) {
            return Single.error(new UnKnowException());
        }

        // The current user id, the room's uid and the session ticket are read at call time and
        // sent as form fields.
        long uid = AuthModel.get().getCurrentUid();
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        String ticket = AuthModel.get().getTicket();
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas: targets 5 and 9 build "5,9," and the trailing comma is then
        // deleted to give "5,9"; the non-empty check above guarantees there is a comma to delete.
        for (int i = 0; i < targetUidList.size(); i++) {
            builder.append(targetUidList.get(i));
            builder.append(",");
        }
        // 去除末尾的逗号
        builder.deleteCharAt(builder.length() - 1);

        return api.sendAllMicMagic(uid, builder.toString(), magicId, roomUid, ticket)
                .compose(new Transformer<>())
                .flatMap(result -> {
                    // On success the response is completed with path animation, explode animation
                    // and position from the cached MagicInfo. Codes 2103 and 8000 become
                    // BalanceNotEnoughExeption and MagicOutOfDateException carrying the server
                    // message; every other outcome, including success with null data, becomes
                    // UnKnowException.
                    MultiMagicReceivedInfo info = result.getData();
                    if (result.isSuccess() && info != null) {
                        info.setPathAnim(magicInfo.getPathAnim());
                        info.setExplodeAnim(magicInfo.getExplodeAnim());
                        info.setPosition(magicInfo.getPosition());
                        return Single.just(info);
                    } else if (result.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                    } else if (result.getCode() == 8000) {
                        return Single.error(new MagicOutOfDateException(result.getMessage()));
                    } else {
                        return Single.error(new UnKnowException());
                    }
                });
    }

    @Override
    public Single<MagicReceivedInfo> sendMagic(int magicId, long targetId) {
        // Same flow as sendAllMicMagic for a single target: cache lookup, form post, then the same
        // enrichment and error-code mapping.
        MagicInfo magicInfo = getMagicInfo(magicId);

        if (magicInfo == null) {
            return Single.error(new UnKnowException());
        }
        long uid = AuthModel.get().getCurrentUid();
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        String ticket = AuthModel.get().getTicket();

        return api.sendSingleMagic(uid, targetId, magicId, roomUid, ticket)
                .compose(new Transformer<>())
                .flatMap(result -> {
                    MagicReceivedInfo info = result.getData();
                    if (result.isSuccess() && info != null) {
                        info.setPathAnim(magicInfo.getPathAnim());
                        info.setExplodeAnim(magicInfo.getExplodeAnim());
                        info.setPosition(magicInfo.getPosition());
                        return Single.just(info);
                    } else if (result.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                    } else if (result.getCode() == 8000) {
                        return Single.error(new MagicOutOfDateException(result.getMessage()));
                    } else {
                        return Single.error(new UnKnowException());
                    }
                });
    }

    @Override
    public Single<ChatRoomMessage> sendMultiMagicMessage(MultiMagicReceivedInfo info) {
        // Reports a missing current room or a null info as an error Single rather than throwing.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || info == null) {
            return Single.error(new Throwable(
                    ResourceUtils.getString(R.string.xchat_android_core_magic_magicmodel_01)));
        }
        long uid = AuthModel.get().getCurrentUid();
        MagicAllMicAttachment attachment = new MagicAllMicAttachment();
        attachment.setUid(String.valueOf(uid));
        attachment.setMultiMagicReceivedInfo(info);

        // The room id becomes the message's session id through string concatenation; the false
        // argument is passed straight through to sendChatRoomMessage.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                roomInfo.getRoomId() + "", attachment);
        return IMNetEaseManager.get().sendChatRoomMessage(message, false);
    }

    @Override
    public Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo info) {
        // Same room and info check as the multi-target variant, differing only in the localized
        // error message.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || info == null) {
            return Single.error(new Throwable(
                    ResourceUtils.getString(R.string.xchat_android_core_magic_magicmodel_02)));
        }

        long uid = AuthModel.get().getCurrentUid();
        MagicAttachment attachment = new MagicAttachment();
        attachment.setUid(String.valueOf(uid));
        attachment.setMagicReceivedInfo(info);

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                roomInfo.getRoomId() + "", attachment);
        return IMNetEaseManager.get().sendChatRoomMessage(message, false);
    }

    /**
     * Retrofit endpoints: the list call is a POST with no parameters, the wall lookup is a GET
     * with query parameters, and both send calls are form-encoded POSTs.
     */
    private interface Api {
        /**
         * 获取魔法列表
         */
        @POST("/giftmagic/list")
        Single<ServiceResult<List<MagicInfo>>> getMagicList();

        /**
         * 获取收到的魔法表情
         */
        @GET("/magicwall/get")
        Single<ServiceResult<List<MagicInfo>>> getReceivedMagicList(
                @Query("uid") long uid,
                @Query("orderType") int orderType
        );

        /**
         * 发送单麦魔法表情
         */
        @POST("/giftmagic/v2/send/single")
        @FormUrlEncoded
        Single<ServiceResult<MagicReceivedInfo>> sendSingleMagic(
                @Field("uid") long uid,
                @Field("targetUid") long targetUid,
                @Field("giftMagicId") int giftMagicId,
                @Field("roomUid") long roomUid,
                @Field("ticket") String ticket
        );

        /**
         * 发送全麦魔法表情
         */
        @POST("/giftmagic/v2/send/wholemicro")
        @FormUrlEncoded
        Single<ServiceResult<MultiMagicReceivedInfo>> sendAllMicMagic(
                @Field("uid") long uid,
                @Field("targetUids") String targetUids,
                @Field("giftMagicId") int giftMagicId,
                @Field("roomUid") long roomUid,
                @Field("ticket") String ticket
        );
    }

    // 发送消息队列
    private static class UiHandler extends android.os.Handler {

        /**
         * Held weakly so that a pending delayed message does not keep the model reachable; once
         * the reference is cleared, the loop ends.
         */
        WeakReference<MagicModel> mReference;

        UiHandler(MagicModel model) {
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            MagicModel model = mReference.get();
            if (model == null) {
                return;
            }
            super.handleMessage(msg);
            // 150毫秒取一次数据
            if (model.magicQueue.size() > 0) {
                // Takes one attachment from the head of the queue per tick; the check below
                // reposts the tick 150 ms later while items remain and stops once the queue is
                // empty, so the next add restarts the loop.
                CustomAttachment attachment = model.magicQueue.remove(0);
                if (attachment != null) {
                    model.parseChatRoomAttachment(attachment);
                }
            }
            if (model.magicQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }
}
