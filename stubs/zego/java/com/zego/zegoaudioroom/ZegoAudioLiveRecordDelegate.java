// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom), which is not served: recording events. Callers
// only clear it (set null), so it declares no callbacks.
package com.zego.zegoaudioroom;

public interface ZegoAudioLiveRecordDelegate {
}
