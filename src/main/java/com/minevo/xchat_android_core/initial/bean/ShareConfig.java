/*
 * Serializable Lombok @Data holder of two share flags, both false until set.
 */
package com.minevo.xchat_android_core.initial.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShareConfig implements Serializable {
    private boolean canShareByWechat;
    private boolean canShareByPyq;

}
