// Stand-in for the Zego AVKit SDK (com.zego.zegoavkit2.soundlevel), which is not served: the sound level of
// one stream.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    /** 0-100. */
    public float soundLevel;

    public ZegoSoundLevelInfo(String streamID, float soundLevel) {
        this.streamID = streamID;
        this.soundLevel = soundLevel;
    }
}
