package com.minevo.xchat_android_core.dating.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A broadcast of the dating radio.
 */
@Data
public class BroadCastMessage implements Serializable {
    public long uid;
    public String nick;
    public String avatar;
    public int gender;
    public String text;
    public long roomId;
    public String roomTag;
    public int onLineNum;
    public int amount;
    public int second;
}
