package com.minevo.xchat_android_core.community;

import java.io.Serializable;
import lombok.Data;

/**
 * A topic posts of the community can carry.
 */
@Data
public class DynamicTopic implements Serializable {
    private int id;
    private String title;
    private String description;
    private String pictureUrl;
}
