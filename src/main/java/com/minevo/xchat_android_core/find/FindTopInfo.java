/*
 * Latest number-one Champion of three rankings; each field stays null unless set.
 */
package com.minevo.xchat_android_core.find;

/**
 * 房间排行榜三个最新冠军
 */
public class FindTopInfo {
    public Champion kryptonRankNo1;
    public Champion roomRankNo1;
    public Champion vigourRankNo1;


}
