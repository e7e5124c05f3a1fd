// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom), which is not served: the kind of a stream update.
package com.zego.zegoaudioroom;

public enum ZegoAudioStreamType {
    ZEGO_AUDIO_STREAM_ADD,
    ZEGO_AUDIO_STREAM_DELETE
}
