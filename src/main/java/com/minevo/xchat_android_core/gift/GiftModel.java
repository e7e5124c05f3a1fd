/*
 * Wraps the gift HTTP endpoints and the chat-room gift messages behind one process-wide instance
 * obtained from get(). Gift-catalogue requests cache the server list in giftInfoList, which the
 * lookup and filter methods read and refill on demand. Each send method calls the server, deducts
 * gold or bag items locally on success, and posts custom chat-room messages through sendMsg. Those
 * messages, and incoming ones passed to onReceiveChatRoomMessages, go through
 * onSendRoomMessageSuccess into giftQueue. UiHandler drains that queue one attachment per 150 ms
 * into room events on IMNetEaseManager's chat-room event stream.
 */
package com.minevo.xchat_android_core.gift;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftListInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.gift.bean.RankGiftPanelInfo;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyGiftAttachment;
import com.minevo.xchat_android_core.im.custom.bean.NormalGiftAttachment;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GiftModel extends BaseModel implements IGiftModel {

    /**
     * Volatile so the double-checked locking in get() never hands another thread a partly
     * constructed instance.
     */
    private static volatile IGiftModel model;

    /**
     * Retrofit proxy for the private Api interface below, created once with the model.
     */
    private Api api = RxNet.create(Api.class);

    private GiftModel() {
        // Starts loading the gift catalogue at creation so giftInfoList is usually filled before
        // the first lookup; the result is not awaited here.
        requestGiftInfos().subscribe();
        // Handler's default constructor binds to the Looper of the constructing thread, the one
        // that first calls get(), so every queued gift is dispatched on that thread.
        handler = new UiHandler(this);
    }

    /**
     * Static and holding only a weak reference, so pending delayed messages do not keep the model
     * reachable; once the model is collected, handleMessage returns without doing anything.
     */
    private static class UiHandler extends Handler {

        WeakReference<GiftModel> mReference;

        UiHandler(GiftModel model) {
            this.mReference = new WeakReference<>(model);

        }

        @Override
        public void handleMessage(Message msg) {
            final GiftModel model = mReference.get();
            if (model == null) return;

            super.handleMessage(msg);
            // Removes and dispatches at most one attachment per tick, so a burst of gifts reaches
            // the UI spaced out rather than all at once.
            if (model.giftQueue.size() > 0) {
                CustomAttachment attachment = model.giftQueue.remove(0);
                if (attachment != null) {
                    model.parseChatRoomAttachment(attachment);
                }
            }
            // Reschedules itself while items remain, so one chain of ticks drains the queue; for
            // example, three attachments added together are dispatched about 150, 300 and 450 ms
            // after the first was added.
            if (model.giftQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }


    /**
     * Lazily creates the single instance under the class lock; the second null check stops two
     * threads that both saw null from creating two instances.
     */
    public static IGiftModel get() {
        if (model == null) {
            synchronized (GiftModel.class) {
                if (model == null) {
                    model = new GiftModel();
                }
            }
        }
        return model;
    }

    /**
     * FIFO of gift attachments waiting for display, appended by addGiftMessage and consumed from
     * the front by UiHandler.
     */
    private List<CustomAttachment> giftQueue = new ArrayList<>();


    private UiHandler handler;

    /**
     * 获取自己的礼物包
     */
    @Override
    public Single<List<GiftInfo>> requestBagGiftInfos() {
        // The current uid is sent as a decimal string query parameter, and the wrapped response is
        // then unwrapped into the bag gift list.
        return api.getGiftBagList(AuthModel.get().getCurrentUid() + "")
                .compose(new Transformer<ServiceResult<List<GiftInfo>>>())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 获取所有礼物信息
     */
    @Override
    public Single<List<GiftInfo>> requestGiftInfos() {
        // On success the whole catalogue replaces giftInfoList before the list is emitted, so
        // every subscriber also refreshes the cache used by findGiftInfoById and the by-type
        // methods.
        return api.requestGiftInfos()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                .doOnSuccess(listInfo -> giftInfoList = listInfo.getGift())
                .map(GiftListInfo::getGift);
    }

    /**
     * Null until the first successful requestGiftInfos; afterwards holds the last catalogue
     * fetched.
     */
    private List<GiftInfo> giftInfoList;
    /**
     * 从已经请求的礼物信息列表里返回指定的礼物信息。
     * 如果请求信息列表不存在，则在这里重新请求。
     */
    @Override
    public GiftInfo findGiftInfoById(int giftId) {
        // Linear scan of the cached catalogue that returns the first gift whose id matches, or
        // null if none does.
        if (giftInfoList != null) {
            for (GiftInfo info : giftInfoList) {
                if (info.getGiftId() == giftId) {
                    return info;
                }
            }
        } else {
            // With no cache yet, a background fetch is started but null is still returned, so a
            // caller only sees the gift on a later call after that fetch succeeds.
            requestGiftInfos().subscribe();
        }
        return null;
    }

    @Override
    public Single<List<GiftInfo>> requestGiftInfosByType(int giftType) {
        // Null and empty caches both fall through to the network; otherwise a new filtered list is
        // returned immediately and the cache itself is not handed out.
        if (!CollectionUtils.isEmpty(giftInfoList)) {
            List<GiftInfo> giftInfoList = new ArrayList<>();
            for (GiftInfo info : this.giftInfoList) {
                if (info.getGiftType() == giftType) {
                    giftInfoList.add(info);
                }
            }
            return Single.just(giftInfoList);
        }
        // Fetches the catalogue, which also refills the cache, flattens it and keeps only gifts of
        // the requested type; it emits an empty list if none match.
        return requestGiftInfos()
                .toFlowable()
                .flatMap(Flowable::fromIterable)
                .filter(info -> info.getGiftType() == giftType)
                .toList();
    }

    @Override
    public List<GiftInfo> getGiftInfosByType(int giftType) {
        // Never goes to the network: with no cached catalogue it returns a new empty list rather
        // than null.
        if (!CollectionUtils.isEmpty(giftInfoList)) {
            List<GiftInfo> giftInfoList = new ArrayList<>();
            for (GiftInfo info : this.giftInfoList) {
                if (info.getGiftType() == giftType) {
                    giftInfoList.add(info);
                }
            }
            return giftInfoList;
        }
        return new ArrayList<>();
    }

    /**
     * Joins the uids with commas, e.g. uids 101 and 202 give "101,202". The final deleteCharAt
     * strips the trailing comma, so the list must not be empty or it throws
     * StringIndexOutOfBoundsException; every caller here checks this first.
     */
    private String getTargetUids(List<MicMemberInfo> micMemberInfos) {
        StringBuilder targetUids = new StringBuilder();
        for (int i = 0; i < micMemberInfos.size(); i++) {
            targetUids.append(micMemberInfos.get(i).getUid()).append(",");
        }
        targetUids.deleteCharAt(targetUids.length() - 1);
        return targetUids.toString();
    }

    /**********************************送礼接口请求***********************************/

    /**
     * 发送普通礼物.
     */
    @Override
    public Single<GiftReceiveInfo> sendNormalGift(int giftId, List<MicMemberInfo> micMemberInfos,
                                                  long roomUid, int giftNum, int unitPrice, String msg, boolean useBag, boolean allMic) {
        if (micMemberInfos != null && micMemberInfos.size() > 0) {
            // The final true is the inRoom form field, which sendP2PNormalGift sets to false.
            return api.sendNormalGift(giftId, getTargetUids(micMemberInfos), giftNum, roomUid, useBag, msg, true)
                    .compose(RxHelper.handleSchedulers())
                    .compose(handleSendGiftResult())
                    .doOnSuccess(giftReceiveInfo -> {
                        // Everything in this block runs only after handleSendGiftResult has
                        // emitted a non-null result.
                        StatUtil.onEvent(" room_gift", ResourceUtils.getString(R.string.xchat_android_core_gift_giftmodel_01));
                        //本地预扣费用
                        if (useBag) {
                            PayModel.get().changeGiftBagMsg(giftId,giftNum*micMemberInfos.size());
                        } else {
                            int todalPrice = unitPrice * giftNum * micMemberInfos.size();
                            PayModel.get().minusGold(todalPrice);
                        }

                        // Room messages are posted only when the reply is for the gift that was
                        // sent; allMic sends one attachment built with 35, otherwise one
                        // attachment per member built with 31.
                        if (giftReceiveInfo.getGiftId() == giftId) {
                            if (allMic) {
                                sendNormalGiftMessage(giftReceiveInfo, 35);
                            } else {
                                sendNormalGiftMessage(giftReceiveInfo, micMemberInfos);
                            }
                        }
                    });
        }
        // Reached only when the member list is null or empty, so no request is made and nothing is
        // deducted.
        return Single.error(new Throwable("targetUids is useless"));
    }

    /**
     * 发送Lucky礼物.
     */
    @Override
    public Single<List<GiftReceiveInfo>> sendLuckyGift(int giftId, List<MicMemberInfo> micMemberInfos,
                                                       long roomUid, int giftNum, int unitPrice, boolean useBag, boolean allMic) {
        // Same flow as sendNormalGift, but no message text is sent and the server returns a list
        // of receive entries.
        if (!CollectionUtils.isEmpty(micMemberInfos)) {
            return api.sendLuckyGift(giftId, getTargetUids(micMemberInfos), giftNum, roomUid, useBag)
                    .compose(RxHelper.handleSchedulers())
                    .compose(handleSendGiftResult())
                    .doOnSuccess(giftReceiveInfoList -> {
                        StatUtil.onEvent(" room_gift", ResourceUtils.getString(R.string.xchat_android_core_gift_giftmodel_01));
                        //本地预扣费用
                        if (useBag) {
                            PayModel.get().changeGiftBagMsg(giftId,giftNum*micMemberInfos.size());
                        } else {
                            int todalPrice = unitPrice * giftNum * micMemberInfos.size();
                            PayModel.get().minusGold(todalPrice);
                        }

                        // With allMic, all entries go out in one attachment; otherwise each entry
                        // gets its own message.
                        if (allMic) {
                            sendAllLuckyGiftMessage(giftReceiveInfoList);
                        } else {
                            sendSingleLuckyGiftMessages(giftReceiveInfoList);
                        }
                    });
        }
        return Single.error(new Throwable("micMemberInfos is useless"));
    }

    /***************************hit-call相关*****************************/
    @Override
    public Single<GiftReceiveInfo> sendHitCallGift(GiftInfo giftInfo, long targetUid, int giftNum, int count) {
        int goldPrice = giftInfo.getGoldPrice();
        int giftId = giftInfo.getGiftId();
        // targetUid is sent in the roomUid form field and count in the type field.
        return api.sendHitCallGift(giftId, giftNum, targetUid, count)
                .compose(RxHelper.handleSchedulers())
                .compose(handleSendGiftResult())
                .doOnSuccess(giftReceiveInfo -> {
                    StatUtil.onEvent(" room_gift", ResourceUtils.getString(R.string.xchat_android_core_gift_giftmodel_01));
                    // Here the deduction is not multiplied by receivers: goldPrice × giftNum, e.g.
                    // 20 × 5 = 100 gold. It is made before the returned gift id is compared.
                    PayModel.get().minusGold(goldPrice * giftNum);
                    if (giftReceiveInfo.getGiftId() == giftId) {
                        //发送普通礼物
                        if (CollectionUtils.isEmpty(giftReceiveInfo.getTargetUids())) {
                            List<Long> targetUids = new ArrayList<>();
                            targetUids.add(targetUid);
                            giftReceiveInfo.setTargetUids(targetUids);
                        }
                        sendNormalGiftMessage(giftReceiveInfo, 34);
                    }
                });
    }


    /**
     * 点对点发送普通礼物信息
     */
    @Override
    public Single<ServiceResult<GiftReceiveInfo>> sendP2PNormalGift(int giftId, List<MicMemberInfo> micMemberInfos,
                                                                    long roomUid, int giftNum, int unitPrice, String msg, boolean useBag) {
        if (micMemberInfos != null && micMemberInfos.size() > 0) {
            // Unlike sendNormalGift, inRoom is false, the raw ServiceResult is returned without
            // handleSendGiftResult (no toast and no room events), and no chat-room message is
            // posted.
            return api.sendNormalGift(giftId, getTargetUids(micMemberInfos), giftNum, roomUid, useBag, msg, false)
                    .compose(new Transformer<ServiceResult<GiftReceiveInfo>>())
                    .doOnSuccess(result -> {
                        // A failed result still arrives as a successful emission, so only a
                        // successful result that carries data triggers the local deduction.
                        if (result.isSuccess() && result.getData() != null) {
                            //本地预扣费用

                            if (useBag) {
                                PayModel.get().changeGiftBagMsg(giftId,giftNum*micMemberInfos.size());
                            } else {
                                int todalPrice = unitPrice * giftNum * micMemberInfos.size();
                                PayModel.get().minusGold(todalPrice);
                            }
                        }
                    });
        }
        return Single.error(new Throwable("targetUids is useless"));
    }



    /**
     * 处理单个Lucky礼物消息
     */
    private void sendSingleLuckyGiftMessages(List<GiftReceiveInfo> giftReceiveInfoList) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || CollectionUtils.isEmpty(giftReceiveInfoList)) return;
        // The first entry's nick fills any entry that has none; entries are modified in place.
        String fixedNick = giftReceiveInfoList.get(0).getNick();
        for (GiftReceiveInfo info : giftReceiveInfoList) {
            if (TextUtils.isEmpty(info.getNick())) {
                info.setNick(fixedNick);
            }
            // One message per entry, each built with 531 and carrying a single-element list.
            LuckyGiftAttachment attachment = new LuckyGiftAttachment(531);
            attachment.setGiftReceiveInfoList(Collections.singletonList(info));
            sendMsg(attachment, roomInfo.getRoomId());
        }
    }

    /**
     * 处理全麦Lucky礼物消息
     */
    @SuppressLint("CheckResult")
    private void sendAllLuckyGiftMessage(List<GiftReceiveInfo> giftReceiveInfoList) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || CollectionUtils.isEmpty(giftReceiveInfoList)) return;

        // All entries travel in one attachment built with 532.
        LuckyGiftAttachment attachment = new LuckyGiftAttachment(532);
        attachment.setGiftReceiveInfoList(giftReceiveInfoList);

        sendMsg(attachment, roomInfo.getRoomId());
    }

    private void sendMsg(CustomAttachment attachment, long roomId) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        // The message is added locally and fed to onSendRoomMessageSuccess before sending, so the
        // sender's own gift is queued for display whatever the send outcome.
        IMNetEaseManager.get().addMessages(message);
        onSendRoomMessageSuccess(message);
        // The returned Single is subscribed without callbacks, so send failures do not reach the
        // caller.
        IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe();
    }


    /**
     * 处理普通礼物消息
     */
    private void sendNormalGiftMessage(GiftReceiveInfo giftReceiveInfo, List<MicMemberInfo> micMemberInfos) {
        if (giftReceiveInfo == null) return;
        for (MicMemberInfo info : micMemberInfos) {
            // A new GiftReceiveInfo is built from the server result for each member, so target
            // fields can differ per message. Nick, avatar and uid come from the member only when
            // there is no target nick.
            GiftReceiveInfo tempReceiveInfo = new GiftReceiveInfo(giftReceiveInfo);
            if (TextUtils.isEmpty(tempReceiveInfo.getTargetNick())) {
                tempReceiveInfo.setTargetNick(info.getNick());
                tempReceiveInfo.setTargetAvatar(info.getAvatar());
                tempReceiveInfo.setTargetUid(info.getUid());
                tempReceiveInfo.setTargetUids(Collections.singletonList(info.getUid()));
            }
            sendNormalGiftMessage(tempReceiveInfo, 31);
        }
    }

    /**
     * 发送普通礼物聊天室消息
     */
    private void sendNormalGiftMessage(GiftReceiveInfo giftReceiveInfo, int first) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Nothing is sent when AvRoomDataManager has no current room info.
        if (roomInfo == null || giftReceiveInfo == null) return;
        NormalGiftAttachment attachment = new NormalGiftAttachment(first);
        attachment.setGiftReceiveInfo(giftReceiveInfo);

        // 礼物信息缺失时从本地礼物列表补全
        checkGiftInfo(giftReceiveInfo);

        // The gift is completed just before sendMsg, so the queued and the sent message both carry
        // it.
        sendMsg(attachment, roomInfo.getRoomId());
    }

    private void checkGiftInfo(GiftReceiveInfo giftReceiveInfo) {
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        // A gift without a URL also counts as missing and is replaced from the catalogue cache. If
        // the cache is empty or lacks the id, findGiftInfoById returns null and the gift is set to
        // null.
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
            giftInfo = findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        giftReceiveInfo.setGift(giftInfo);
    }


    /**
     * 处理发送礼物结果
     */
    private <T> SingleTransformer<ServiceResult<T>, T> handleSendGiftResult() {
        // handleException is applied first, and doOnError is placed last, so both its errors and
        // those raised in flatMap are shown as a toast.
        return upstream -> upstream
                .compose(RxHelper.handleException())
                .flatMap(giftReceiveInfoServiceResult -> {
                    if (giftReceiveInfoServiceResult.isSuccess()) {
                        // A success code without data becomes an error carrying a fixed
                        // string-resource message.
                        if (giftReceiveInfoServiceResult.getData() != null) {
                            return Single.just(giftReceiveInfoServiceResult.getData());
                        }
                        return Single.error(new Throwable(ResourceUtils.getString(R.string.xchat_android_core_gift_giftmodel_02)));
                    } else {
                        // Before failing with the server message, code 2103 publishes room event
                        // 16 and code 8000 publishes room event 36; other codes publish nothing.
                        if (giftReceiveInfoServiceResult.getCode() == 2103) {
                            IMNetEaseManager.get().getChatRoomEventObservable()
                                    .onNext(new RoomEvent().setEvent(16));
                        } else if (giftReceiveInfoServiceResult.getCode() == 8000) {
                            IMNetEaseManager.get()
                                    .getChatRoomEventObservable()
                                    .onNext(new RoomEvent().setEvent(36));
                        }
                        return Single.error(new Throwable(giftReceiveInfoServiceResult.getMessage()));
                    }
                })
                .doOnError(throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                });
    }

    /**
     * 添加礼物信息到队列
     */
    private void addGiftMessage(CustomAttachment attachment) {
        giftQueue.add(attachment);
        // Only the change from empty to one item starts the drain; while items remain the handler
        // reschedules itself, so adding to a non-empty queue posts nothing.
        if (giftQueue.size() == 1) {
            handler.sendEmptyMessageDelayed(0, 150);
        }
    }

    /**
     * 解析聊天室消息
     */
    private void parseChatRoomAttachment(CustomAttachment attachment) {
        // Attachments with first 3 become room event 34 carrying one receive info, and those with
        // 53 become event 70 carrying the list; any other value is dropped. The casts assume
        // onSendRoomMessageSuccess queued only these two values.
        switch (attachment.getFirst()) {
            case 3:
                NormalGiftAttachment normalGiftAttachment = (NormalGiftAttachment) attachment;
                IMNetEaseManager.get().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(34)
                                .setGiftReceiveInfo(normalGiftAttachment.getGiftReceiveInfo()));
                break;
            case 53:
                LuckyGiftAttachment luckyGiftAttachment = (LuckyGiftAttachment) attachment;
                IMNetEaseManager.get().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(70)
                                .setGiftReceiveInfoList(luckyGiftAttachment.getGiftReceiveInfoList()));
                break;
        }
    }

    @Override
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        // Incoming messages take the same path as locally sent ones, so others' gifts and one's
        // own are shown through the same queue; null or empty lists are ignored.
        if (messages != null && messages.size() > 0) {
            for (ChatRoomMessage message : messages) {
                onSendRoomMessageSuccess(message);
            }
        }
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        // Only custom messages whose attachment has first 3 or 53 are queued; all other messages
        // are ignored.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getFirst() == 3 ||
                    attachment.getFirst() == 53) {
                addGiftMessage(attachment);
            }
        }
    }

    /**
     * 请求礼物信息
     */
    private interface Api {
        /**
         * 获取背包礼物信息列表
         */
        @GET("backpack/listUserBackpackV2")
        Single<ServiceResult<List<GiftInfo>>> getGiftBagList(@Query("uid") String uid);

        /**
         * 获取所有礼物信息列表
         */
        @GET("/gift/v2/listV2")
        Single<ServiceResult<GiftListInfo>> requestGiftInfos();

        /**
         * 发送普通礼物
         */
        @FormUrlEncoded
        @POST("gift/v2/sendNormal")
        Single<ServiceResult<GiftReceiveInfo>> sendNormalGift(@Field("giftId") int giftId,
                                                              @Field("targetUids") String targetUids,
                                                              @Field("giftNum") int giftNum,
                                                              @Field("roomUid") long roomUid,
                                                              @Field("bag") boolean bagTag,
                                                              @Field("msg")String msg,
                                                              @Field("inRoom")boolean inRoom);

        /**
         * 发送Lucky礼物
         */
        @FormUrlEncoded
        @POST("gift/v2/sendLucky")
        Single<ServiceResult<List<GiftReceiveInfo>>> sendLuckyGift(@Field("giftId") int giftId,
                                                                   @Field("targetUids") String targetUids,
                                                                   @Field("giftNum") int giftNum,
                                                                   @Field("roomUid") long roomUid,
                                                                   @Field("bag") boolean bagTag);

        /**
         * 请求hit-call礼物面板
         */
        @GET("/hit-call/giftPanel")
        Single<ServiceResult<RankGiftPanelInfo>> getRankGiftPanel(@Query("roomUid") long roomUid);

        /**
         * Same endpoint with an extra type query parameter. A leading slash makes Retrofit resolve
         * a path from the host root, while a path without one is appended to the base URL path.
         */
        @GET("/hit-call/giftPanel")
        Single<ServiceResult<RankGiftPanelInfo>> getRankGiftPanel(@Query("roomUid") long roomUid,
                                                                  @Query("type")int type);

        /**
         * 发送hit-call礼物
         */
        @FormUrlEncoded
        @POST("gift/v2/sendHitCall")
        Single<ServiceResult<GiftReceiveInfo>> sendHitCallGift(@Field("giftId") int giftId,
                                                               @Field("giftNum") int giftNum,
                                                               @Field("roomUid") long roomUid,
                                                               @Field("type") int type);
    }

    /**
     * 获取hit-call礼物面板
     */
    @Override
    public Single<RankGiftPanelInfo> getRankGiftPanel(long roomUid) {
        // The roomUid argument is not used; the current room uid from UserUtils is sent instead.
        return api.getRankGiftPanel(UserUtils.getCurrentRoomUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<RankGiftPanelInfo> getPurchaseGiftPanel(long roomUid) {
        // Same panel request as getRankGiftPanel with type 2 added, again using the current room
        // uid rather than the argument.
        return api.getRankGiftPanel(UserUtils.getCurrentRoomUid(),2)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }
}
