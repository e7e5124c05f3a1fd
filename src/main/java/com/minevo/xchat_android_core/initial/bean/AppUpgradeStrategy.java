/*
 * Serializable Lombok @Data holder for an app upgrade strategy; Lombok generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.minevo.xchat_android_core.initial.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppUpgradeStrategy implements Serializable {
    private String createTime;
    private int strategyId;
    private String strategyTitle;
    private String updateTime;
    private String directUrl;
    private int status;
    private String upgradeText;
    private int upgradeType;

}
