package com.minevo.xchat_android_core.share.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A card shared inside the app: what it shows and where a tap leads.
 */
@Data
public class InAppSharingInfo implements Serializable {
    private String title;
    private String avatar;
    private String actionName;
    private int routerType;
    private String routerValue;
}
