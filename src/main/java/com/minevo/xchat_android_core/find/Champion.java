/*
 * Public holder for a ranking winner's uid, nickname and avatar.
 */
package com.minevo.xchat_android_core.find;

public class Champion {
    public long uid;
    public String nick;
    public String avatar;
}
