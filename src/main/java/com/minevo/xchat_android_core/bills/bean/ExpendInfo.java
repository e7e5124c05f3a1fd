package com.minevo.xchat_android_core.bills.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * One row of the expense and charge bills.
 */
@Data
public class ExpendInfo implements Serializable {
    private String title;
    private String showStr;
    private String giftName;
    private String giftPic;
    private String targetNick;
    private int goldNum;
    private long recordTime;
}
