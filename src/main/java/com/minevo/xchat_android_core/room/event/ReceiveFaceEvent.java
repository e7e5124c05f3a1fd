/*
 * Event that carries the list of received faces, fixed when it is constructed.
 */
package com.minevo.xchat_android_core.room.event;

import com.minevo.xchat_android_core.room.face.FaceReceiveInfo;
import java.util.List;

/**
 * Carries the faces that were sent in the room.
 */
public class ReceiveFaceEvent {

    /**
     * The reference is final, but the getter returns the same list object the constructor was
     * given.
     */
    private final List<FaceReceiveInfo> faceReceiveInfos;

    public ReceiveFaceEvent(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }
}
