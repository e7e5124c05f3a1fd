package com.minevo.xchat_android_core.room.face;

import java.io.File;
import java.io.Serializable;
import lombok.Data;

/**
 * A face (emoji animation): its frame ranges and, for luck faces, the result frames.
 */
@Data
public class FaceInfo implements Serializable {
    private int id;
    private String CNName;
    private int faceType;
    private int displayType;
    private int iconImageIndex;
    private int animationIndexStart;
    private int animationIndexEnd;
    private int animationDuration;
    private int repeatCount;
    private int resultIndexStart;
    private int resultIndexEnd;
    private int resultCount;
    private int resultDuration;
    private int repeat;
    private boolean luckFace;
    // set by DynamicFaceModel once the zip is unpacked
    private transient String picturesRootDirectory;

    /**
     * Frame files lie in the unpacked zip as {@code <id>/<index>.png} under the pictures root.
     */
    public String getFacePath(int index) {
        return picturesRootDirectory + File.separator + id + File.separator + index + ".png";
    }
}
