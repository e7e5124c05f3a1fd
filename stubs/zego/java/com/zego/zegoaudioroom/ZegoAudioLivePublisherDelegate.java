// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom), which is not served: publishing events.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface ZegoAudioLivePublisherDelegate {
    /** stateCode 0 means the stream is being published. */
    void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info);

    void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality);
}
