package com.minevo.xchat_android_core.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A gift on the gift wall of a user and how many were received.
 */
@Data
public class GiftWallInfo implements Serializable {
    private int giftId;
    private String giftName;
    private String picUrl;
    private int reciveCount;
}
