package com.minevo.xchat_android_core.room.bean;

/**
 * Asks the room to show the card of a user. from tells where the tap came from (-1 the room
 * owner, -2 a list or message).
 */
public class ShowUserInfoDialog {

    private final String uid;
    private final int from;

    public ShowUserInfoDialog(String uid, int from) {
        this.uid = uid;
        this.from = from;
    }

    public String getUid() {
        return uid;
    }

    public int getFrom() {
        return from;
    }
}
