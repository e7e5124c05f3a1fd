/*
 * Declares the gift operations GiftModel implements: catalogue and bag queries, the normal, lucky,
 * point-to-point and hit-call sends, and the hooks that feed chat-room messages into gift display.
 */
package com.minevo.xchat_android_core.gift;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.gift.bean.RankGiftPanelInfo;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Query;

public interface IGiftModel {

    /**
     * 获取背包礼物信息
     */
    Single<List<GiftInfo>> requestBagGiftInfos();

    /**
     * 获取普通礼物
     */
    Single<List<GiftInfo>> requestGiftInfos();


    /**
     * Answers from the cached catalogue when it has entries; otherwise it fetches the catalogue
     * and filters it by type.
     */
    Single<List<GiftInfo>> requestGiftInfosByType(int giftType);

    /********************************聊天室消息处理********************************/

    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);

    /**
     * Also called for messages this client sends itself, so local gifts are queued for display
     * like received ones.
     */
    void onSendRoomMessageSuccess(ChatRoomMessage message);


    /**
     * 发礼物
     *
     * @param msg 聊天内容
     */
    Single<GiftReceiveInfo> sendNormalGift(int giftId, List<MicMemberInfo> micMemberInfos,
                                           long roomUid, int giftNum, int unitPrice, String msg, boolean useBag, boolean allMic);

    /**
     * Returns null when the catalogue is not loaded yet or has no such id.
     */
    GiftInfo findGiftInfoById(int giftId);

    Single<List<GiftReceiveInfo>> sendLuckyGift(int giftId, List<MicMemberInfo> micMemberInfos,
                                                long roomUid, int giftNum , int unitPrice,boolean useBag, boolean allMic);



    /**
     * 点对点发送普通礼物信息
     * @param msg 聊天内容
     */
    Single<ServiceResult<GiftReceiveInfo>> sendP2PNormalGift(int giftId, List<MicMemberInfo> micMemberInfos,
                                                             long roomUid, int giftNum, int unitPrice, String msg, boolean useBag);


    /**
     * 发送hit-call礼物
     */
    Single<GiftReceiveInfo> sendHitCallGift(GiftInfo giftInfo, long targetUid, int giftNum,int count);

    /**
     * 获取hit-call礼物面板
     */
    Single<RankGiftPanelInfo> getRankGiftPanel(@Query("roomUid") long roomUid);

    Single<RankGiftPanelInfo> getPurchaseGiftPanel(@Query("roomUid") long roomUid);

    /**
     * Synchronous variant of requestGiftInfosByType that only reads the cache and returns an empty
     * list when the cache is empty.
     */
    List<GiftInfo> getGiftInfosByType(int brand);
}
