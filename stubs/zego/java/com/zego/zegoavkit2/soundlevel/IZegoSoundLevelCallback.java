// Stand-in for the Zego AVKit SDK (com.zego.zegoavkit2.soundlevel), which is not served: sound levels
// reported once per cycle.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    /** The levels of the streams being played. */
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos);

    /** The level of the own (captured) stream. */
    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);
}
