/*
 * Carries a tip about one user acting on a target user as a custom attachment. packData nests the
 * payload: uid sits at the top level, while nick, targetUid and targetNick sit in an inner object
 * under the key data. parseData reads that same two-level shape back.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class RoomTipAttachment extends CustomAttachment {

    private long uid;
    private String nick;
    private long targetUid;
    private String targetNick;


    public RoomTipAttachment(int type, int second) {
        super(type, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", nick);
        data.put("targetUid", targetUid);
        // An empty or null targetNick is replaced by a string resource and kept in the field, so
        // getTargetNick returns that text afterwards.
        if (TextUtils.isEmpty(targetNick)) {
            targetNick = ResourceUtils.getString(R.string.custom_bean_roomtipattachment_01);
        }
        data.put("targetNick", targetNick);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("data", data);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // uid must be present because the boxed Long is unboxed, and the inner data object must
        // exist; targetUid uses getLongValue and falls back to 0 when absent.
        uid = data.getLong("uid");
        JSONObject jsonObject = data.getJSONObject("data");
        nick = jsonObject.getString("nick");
        targetUid = jsonObject.getLongValue("targetUid");
        targetNick = jsonObject.getString("targetNick");
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }
}
