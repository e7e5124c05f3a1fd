package com.minevo.xchat_android_core.dating.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A broadcast of the dating radio: who sent what from which room; amount is what it cost, second how long it stays on top and protectSecond how long it cannot be pushed off.
 */
@Data
public class BroadCastMessage implements Serializable {
    public long uid;
    public String nick;
    public String avatar;
    public int gender;
    public String text;
    public long sendTime;
    public int themeColor;
    public long roomId;
    public String roomTag;
    public String onLineNum;
    public int amount;
    public int second;
    public int protectSecond;
}
