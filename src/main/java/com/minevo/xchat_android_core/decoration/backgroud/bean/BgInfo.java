package com.minevo.xchat_android_core.decoration.backgroud.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A room background on sale or owned. enable is 1 when the background can be used.
 */
@Data
public class BgInfo implements Serializable {
    private long id;
    private String name;
    private String pic;
    private String effect;
    private int price;
    private int originalPrice;
    private int renewPrice;
    private int days;
    public int renewDays;
    private int expireDays;
    private int status;
    private int labelType;
    private String limitDesc;
    private String redirectLink;
    private int comeFrom;
    private int enable;
    /** Whether this background is the one in use. */
    private boolean used;

    /**
     * The server sends enable as 1 or 0.
     */
    public int isEnable() {
        return enable;
    }
}
