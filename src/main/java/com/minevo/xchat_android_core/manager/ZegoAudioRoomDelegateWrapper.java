/*
 * Implements the audio-room callback interface from the Zego SDK, with every callback body left
 * empty. A subclass can therefore extend it and override only the callbacks it cares about. The
 * callbacks it does not override stay no-ops.
 */
package com.minevo.xchat_android_core.manager;

import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public class ZegoAudioRoomDelegateWrapper implements ZegoAudioRoomDelegate {

    /**
     * Empty, so a kick-out triggers no reaction unless a subclass overrides this method.
     */
    @Override
    public void onKickOut(int reason, String roomId, String customReason) {

    }

    @Override
    public void onDisconnect(int errorCode, String roomId) {

    }

    @Override
    public void onStreamUpdate(ZegoAudioStreamType zegoAudioStreamType, ZegoAudioStream zegoAudioStream) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoAudioStream[] zegoAudioStreams, String roomId) {

    }

    @Override
    public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {

    }

    @Override
    public void onUpdateOnlineCount(String roomId, int onlineCount) {

    }

    /**
     * Empty, so user join and leave batches are dropped unless a subclass overrides this method.
     */
    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {

    }

    @Override
    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessages) {

    }

    /**
     * Empty, so room messages are ignored here, as are the big-room messages above, unless a
     * subclass overrides these methods.
     */
    @Override
    public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] zegoRoomMessages) {

    }
}
