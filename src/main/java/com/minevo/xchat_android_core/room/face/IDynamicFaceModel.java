package com.minevo.xchat_android_core.room.face;

import com.minevo.xchat_android_core.base.IModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * The room's magic faces (animated emoji): the face list and its archive from the server, the faces
 * received in the room and sending faces.
 */
public interface IDynamicFaceModel extends IModel {

    void init();

    void onReceiveOnlineFaceJson(String json);

    void getOnlineFaces(long roomUid);

    void getOnlineFaceJsonOrZip(long roomUid);

    void getOnlineFaceZipFile();

    List<FaceInfo> getFaceInfos(long roomUid);

    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);

    boolean isShowingFace();

    void sendFace(FaceInfo faceInfo);

    void sendAllFace(FaceInfo faceInfo);

    FaceInfo getPlayTogetherFace(long roomId);

    FaceInfo findFaceInfoById(int id);
}
