/*
 * Describes one crit banner. The type says whether a normal or diamond round started or a result
 * is shown, and the two strings name the gift and the winner.
 */
package com.minevo.xchat_android_core.room.box.bean;

public class BoxCriticalBanner {

    /**
     * These are the allowed values for type: 1 and 2 mark a round start for the normal or diamond
     * box, and 3 marks a result.
     */
    public static final int TYPE_NORMAL_CRITICAL_START = 1;
    public static final int TYPE_DIAMOND_CRITICAL_START = 2;
    public static final int TYPE_SHOW_CRITICAL_RESULT = 3;

    public String critGiftName;                //盲盒暴击名称
    public String critWinner;                //盲盒暴击用户
    public int type;

    public BoxCriticalBanner(String critGiftName, String critWinner, int type) {
        this.critGiftName = critGiftName;
        this.critWinner = critWinner;
        this.type = type;
    }

    /**
     * Only type is set here, so critGiftName and critWinner stay null.
     */
    public BoxCriticalBanner(int type) {
        this.type = type;
    }
}
