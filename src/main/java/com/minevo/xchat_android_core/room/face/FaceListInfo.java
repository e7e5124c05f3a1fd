package com.minevo.xchat_android_core.room.face;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * The face list and the zip with their frames.
 */
@Data
public class FaceListInfo implements Serializable {
    private int version;
    private String zipUrl;
    private String zipMd5;
    private List<FaceInfo> faces;
}
