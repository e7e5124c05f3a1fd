package com.minevo.xchat_android_core.module_hall.im.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * One piece of text of a hall message with its colour, size and link.
 */
@Data
public class HallMsgComponent implements Serializable {
    private String content;
    private String fontColor;
    private float fontSize;
    private boolean fontBold;
    private int routerType;
    private int routerValue;
}
