// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom), which is not served: a stream published in a room.
package com.zego.zegoaudioroom;

public class ZegoAudioStream {

    private final String streamId;

    public ZegoAudioStream(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
