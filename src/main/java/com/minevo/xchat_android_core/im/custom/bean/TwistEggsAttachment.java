/*
 * Carries a twist-egg prize-win notice as a custom attachment, using the same flat layout as the
 * box prize notice. packData writes the winner uid and nick, the prize name and count, the room
 * uid and the box type, and parseData reads them back under the same keys.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * 扭蛋中奖通知
 */
public class TwistEggsAttachment extends CustomAttachment {

    private long uid; // 中奖用户id

    private String prizeName; // 中的礼物名称

    private String nick; // 中奖用户昵称

    private long roomUid; // 房间uid

    private int prizeNum; // 中奖数量

    private int boxType;

    public TwistEggsAttachment(int type, int second) {
        super(type, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // An empty or null prizeName becomes a string resource and is written back to the field
        // before packing, so getPrizeName returns that text afterwards.
        if (TextUtils.isEmpty(prizeName)) {
            prizeName = ResourceUtils.getString(R.string.custom_bean_twisteggsattachment_01);
        }
        data.put("prizeName", prizeName);
        data.put("uid", uid);
        data.put("nick", nick);
        data.put("roomUid", roomUid);
        data.put("prizeNum", prizeNum);
        data.put("boxType", boxType);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // uid, roomUid and prizeNum must be present because their boxed values are unboxed into
        // primitive fields; a missing boxType becomes 0 through getIntValue.
        uid = data.getLong("uid");
        prizeName = data.getString("prizeName");
        nick = data.getString("nick");
        roomUid = data.getLong("roomUid");
        prizeNum = data.getInteger("prizeNum");
        boxType = data.getIntValue("boxType");
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public long getUid() {
        return uid;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public String getNick() {
        return nick;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    /**
     * Omits boxType but includes the inherited first and second values.
     */
    @Override
    public String toString() {
        return "RoomBoxPrizeAttachment{" +
                "uid=" + uid +
                ", prizeName='" + prizeName + '\'' +
                ", nick='" + nick + '\'' +
                ", roomUid=" + roomUid +
                ", prizeNum=" + prizeNum +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
