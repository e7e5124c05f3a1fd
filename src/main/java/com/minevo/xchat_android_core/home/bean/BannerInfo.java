package com.minevo.xchat_android_core.home.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A banner: its picture and where a tap leads.
 */
@Data
public class BannerInfo implements Serializable {
    private String bannerPic;
    private int skipType;
    private String skipUri;
}
