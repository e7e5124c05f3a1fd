package com.minevo.xchat_android_core.room.box.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A prize of the gold box and the eggs.
 */
@Data
public class PrizeInfo implements Serializable {
    private String prizeImgUrl;
    private String prizeTypeDesc;
}
