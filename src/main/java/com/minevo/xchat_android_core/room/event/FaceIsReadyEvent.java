package com.minevo.xchat_android_core.room.event;

import com.minevo.xchat_android_core.room.face.FaceListInfo;

/**
 * Posted when the face list is downloaded and ready.
 */
public class FaceIsReadyEvent {

    public FaceListInfo faceListInfo;

    public FaceIsReadyEvent(FaceListInfo faceListInfo) {
        this.faceListInfo = faceListInfo;
    }
}
