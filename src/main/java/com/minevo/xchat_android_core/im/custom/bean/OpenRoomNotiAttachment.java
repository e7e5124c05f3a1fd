/*
 * Holds a user id, nick and avatar read from an incoming attachment, and the package-private
 * constructor limits creation to this package. packData returns an empty object, so none of these
 * fields are written out.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class OpenRoomNotiAttachment extends CustomAttachment {

    private long uid;
    private String nick;
    private String avatar;


    OpenRoomNotiAttachment(int main, int sub) {
        super(main, sub);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLong("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
        // The nick and avatar read from this nested userVo object replace the top-level values
        // read just above.
        JSONObject userInfo = data.getJSONObject("userVo");
        nick = userInfo.getString("nick");
        avatar = userInfo.getString("avatar");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
