// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom), which is not served: the result of loginRoom.
package com.zego.zegoaudioroom;

public interface ZegoLoginAudioRoomCallback {
    /** 0 means the login succeeded. */
    void onLoginCompletion(int errorCode);
}
