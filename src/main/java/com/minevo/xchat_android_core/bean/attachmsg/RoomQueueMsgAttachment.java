package com.minevo.xchat_android_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * Mic-queue and member actions in a room: 8/81 invite up a mic, 8/82 kick down, 18/181 kick out of
 * the room, 18/182 add to the blacklist. uid is the target, handleUid/handleNick who acted.
 */
public class RoomQueueMsgAttachment extends CustomAttachment {
    public String uid;
    public int micPosition;
    public long handleUid;
    public String handleNick;
    public String targetNick;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("micPosition", micPosition);
        object.put("handleUid", handleUid);
        object.put("handleNick", handleNick);
        object.put("targetNick", targetNick);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString("uid");
        micPosition = data.getIntValue("micPosition");
        handleUid = data.getLongValue("handleUid");
        handleNick = data.getString("handleNick");
        targetNick = data.getString("targetNick");
    }
}
