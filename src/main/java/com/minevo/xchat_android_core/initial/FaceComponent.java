package com.minevo.xchat_android_core.initial;

import java.io.Serializable;

import lombok.Data;

/**
 * The face list the server hands out: the FaceListInfo JSON, encoded (StringCodecUtils decodes it).
 */
@Data
public class FaceComponent implements Serializable {
    private String json;
}
