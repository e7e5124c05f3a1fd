package com.minevo.xchat_android_core.room.bean;

/**
 * Asks the room to show the card of a user: the account, and the mic position it was tapped at
 * (-1 the room owner, -2 a list or message, off the mics).
 */
public class ShowUserInfoDialog {

    public final String acount;
    public final int micPosition;

    public ShowUserInfoDialog(String acount, int micPosition) {
        this.acount = acount;
        this.micPosition = micPosition;
    }
}
