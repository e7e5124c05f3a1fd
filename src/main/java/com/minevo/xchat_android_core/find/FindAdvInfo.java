package com.minevo.xchat_android_core.find;

import java.io.Serializable;
import lombok.Data;

/**
 * An advert of the find page: its picture and where a tap leads (skipType/skipUri as for banners).
 */
@Data
public class FindAdvInfo implements Serializable {
    private String bannerPic;
    private int skipType;
    private String skipUri;
}
