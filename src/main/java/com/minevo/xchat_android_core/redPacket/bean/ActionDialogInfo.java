/*
 * Describes a home-page activity popup as a mutable Serializable bean, read and written only
 * through plain getters and setters with no validation or defaults. Unset strings therefore stay
 * null and unset booleans stay false.
 */
package com.minevo.xchat_android_core.redPacket.bean;

import java.io.Serializable;

/**
 * @功能描述：主页活动弹窗信息
 */
public class ActionDialogInfo implements Serializable {
    private String    actId;        //活动id
    private String    actName;      //活动名称（名字的更新不会影响弹窗）
    private String    alertWinPic;  //弹窗图片地址
    private String    actAlertVersion;        //版本号
    /**
     * As a primitive boolean, a missing value reads as false, meaning the popup is not shown full
     * screen.
     */
    private boolean   actShowWithFullScreen;  //是否全屏展示
    private String    alertWinLoc;  //位置类型Index-首页/Room-房间
    /**
     * The comment mentions 0/1, but the field is a primitive boolean, so an unset value reads as
     * false, which isAlertWin reports as not in effect.
     */
    private boolean   alertWin;     //是否生效(0、false:失效；1、true:生效)
    private String    skipUrl;         //跳转地址
    private String     skipType;         //跳转类型

    public String getActAlertVersion() {
        return actAlertVersion;
    }

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getAlertWinLoc() {
        return alertWinLoc;
    }

    public String getAlertWinPic() {
        return alertWinPic;
    }

    public String getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    /**
     * The is prefix on the boolean getters follows JavaBean naming, so the properties are seen as
     * actShowWithFullScreen and alertWin.
     */
    public boolean isActShowWithFullScreen() {
        return actShowWithFullScreen;
    }

    public boolean isAlertWin() {
        return alertWin;
    }

    public void setActAlertVersion(String actAlertVersion) {
        this.actAlertVersion = actAlertVersion;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActShowWithFullScreen(boolean actShowWithFullScreen) {
        this.actShowWithFullScreen = actShowWithFullScreen;
    }

    public void setAlertWin(boolean alertWin) {
        this.alertWin = alertWin;
    }

    public void setAlertWinLoc(String alertWinLoc) {
        this.alertWinLoc = alertWinLoc;
    }

    public void setAlertWinPic(String alertWinPic) {
        this.alertWinPic = alertWinPic;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
