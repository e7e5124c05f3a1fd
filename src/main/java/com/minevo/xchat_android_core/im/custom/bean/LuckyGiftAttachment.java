/*
 * Serialises a list of lucky-gift deliveries into one JSON body under luckyGiftList and reads it
 * back. packData walks giftReceiveInfoList and writes one object per GiftReceiveInfo, with its
 * GiftInfo nested under gift. parseData hands the same array to Gson to rebuild the list. The
 * first superclass value is fixed at 53, the second comes from the caller, and toString reports
 * both beside the list.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;

import java.util.List;

public class LuckyGiftAttachment extends CustomAttachment {

    /**
     * Must be set through setGiftReceiveInfoList before packData runs, because packing iterates
     * it. An empty list packs as an empty luckyGiftList array.
     */
    private List<GiftReceiveInfo> giftReceiveInfoList;

    public LuckyGiftAttachment(int second) {
        super(53, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        for (GiftReceiveInfo giftReceiveInfo : giftReceiveInfoList) {
            JSONObject item = new JSONObject();
            item.put("uid", giftReceiveInfo.getUid());
            item.put("giftId", giftReceiveInfo.getGiftId());
            // TextUtils.isEmpty is true for null and for an empty string, so an avatar key appears
            // only when there is a real value. The same rule covers targetAvatar, gifFile,
            // giftUrl, nobleName and vggUrl.
            if (!TextUtils.isEmpty(giftReceiveInfo.getAvatar())) {
                item.put("avatar", giftReceiveInfo.getAvatar());
            }
            if (!TextUtils.isEmpty(giftReceiveInfo.getTargetAvatar())) {
                item.put("targetAvatar", giftReceiveInfo.getTargetAvatar());
            }
            item.put("nick", giftReceiveInfo.getNick());
            item.put("giftNum", giftReceiveInfo.getGiftNum());
            JSONObject gift = new JSONObject();
            GiftInfo giftInfo = giftReceiveInfo.getGift();
            // Each boolean flag is written only when true, so a false flag leaves no key at all.
            // Three flags are written under keys with an is prefix: isWholeServer, isSkipRoom and
            // isSendMsg.
            if (giftInfo.isHasEffect()) {
                gift.put("hasEffect", true);
            }
            if (giftInfo.isHasGifPic()) {
                gift.put("hasGifPic", true);
            }
            if (giftInfo.isHasLatest()) {
                gift.put("hasLatest", true);
            }
            if (giftInfo.isHasTimeLimit()) {
                gift.put("hasTimeLimit", true);
            }
            if (giftInfo.isHasVggPic()) {
                gift.put("hasVggPic", true);
            }
            if (giftInfo.isNobleGift()) {
                gift.put("nobleGift", true);
            }
            if (giftInfo.isWholeServer()) {
                gift.put("isWholeServer", true);
            }
            if (giftInfo.isSkipRoom()) {
                gift.put("isSkipRoom", true);
            }
            if (giftInfo.isSendMsg()) {
                gift.put("isSendMsg", true);
            }
            gift.put("count", giftInfo.getCount());
            if (!TextUtils.isEmpty(giftInfo.getGifFile())) {
                gift.put("gifFile", giftInfo.getGifFile());
            }
            if (!TextUtils.isEmpty(giftInfo.getGiftUrl())) {
                gift.put("giftUrl", giftInfo.getGiftUrl());
            }
            if (!TextUtils.isEmpty(giftInfo.getNobleName())) {
                gift.put("nobleName", giftInfo.getNobleName());
            }
            if (!TextUtils.isEmpty(giftInfo.getVggUrl())) {
                gift.put("vggUrl", giftInfo.getVggUrl());
            }
            // The level is sent under the key nobleId and only when it is non-zero. For example,
            // level 3 gives nobleId 3, and level 0 gives no key.
            if (giftInfo.getLevel() != 0) {
                gift.put("nobleId", giftInfo.getLevel());
            }
            gift.put("giftId", giftInfo.getGiftId());
            gift.put("giftName", giftInfo.getGiftName());
            gift.put("giftType", giftInfo.getGiftType());
            gift.put("goldPrice", giftInfo.getGoldPrice());
            gift.put("seqNo", giftInfo.getSeqNo());
            item.put("gift", gift);
            item.put("targetNick", giftReceiveInfo.getTargetNick());
            item.put("targetUid", giftReceiveInfo.getTargetUid());
            item.put("luckGiftId", giftReceiveInfo.getLuckGiftId());
            // Items are appended in list order, so the packed array keeps the list's ordering.
            array.add(item);
        }
        data.put("luckyGiftList", array);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds GiftReceiveInfo objects rather than untyped maps.
        giftReceiveInfoList = gson.fromJson(data.getJSONArray("luckyGiftList").toString(),
                new TypeToken<List<GiftReceiveInfo>>() {
                }.getType());
    }

    public List<GiftReceiveInfo> getGiftReceiveInfoList() {
        return giftReceiveInfoList;
    }

    public void setGiftReceiveInfoList(List<GiftReceiveInfo> giftReceiveInfoList) {
        this.giftReceiveInfoList = giftReceiveInfoList;
    }

    @Override
    public String toString() {
        return "MultiLuckyGiftAttachment{" +
                "giftReceiveInfoList=" + giftReceiveInfoList +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
