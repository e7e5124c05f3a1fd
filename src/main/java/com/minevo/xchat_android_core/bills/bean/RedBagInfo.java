package com.minevo.xchat_android_core.bills.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * One row of the red packet bills.
 */
@Data
public class RedBagInfo implements Serializable {
    private String typeStr;
    private double packetNum;
    private long createTime;
}
