// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), which is not served: engine-wide settings made
// before a room is created. There is no audio engine behind the stand-in, so nothing reads them.
package com.zego.zegoliveroom;

public class ZegoLiveRoom {

    public static void setTestEnv(boolean useTestEnv) {
    }

    /** Takes one "key=value" engine setting. */
    public static void setConfig(String config) {
    }
}
