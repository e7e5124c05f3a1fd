// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom), which is not served: room events.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface ZegoAudioRoomDelegate {
    void onKickOut(int reason, String roomId, String customReason);

    void onDisconnect(int errorCode, String roomId);

    void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream stream);

    void onStreamExtraInfoUpdated(ZegoAudioStream[] streams, String roomId);

    void onRecvCustomCommand(String userId, String userName, String content, String roomId);

    void onUpdateOnlineCount(String roomId, int onlineCount);

    void onUserUpdate(ZegoUserState[] userStates, int updateType);

    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);

    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages);
}
