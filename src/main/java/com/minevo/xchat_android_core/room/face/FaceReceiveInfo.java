package com.minevo.xchat_android_core.room.face;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A face sent by a user, with the result frames for luck faces.
 */
@Data
public class FaceReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private int faceId;
    private List<Integer> resultIndexes;
}
