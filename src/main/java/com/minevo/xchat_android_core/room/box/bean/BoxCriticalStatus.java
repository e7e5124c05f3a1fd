/*
 * Pairs the crit state of the normal and the diamond blind box in one serializable object. Each
 * side is a BoxCritInfo, read and written through plain getters and setters.
 */
package com.minevo.xchat_android_core.room.box.bean;

import java.io.Serializable;

/**
 * 普通盲盒与钻石盲盒的暴击状态
 */
public class BoxCriticalStatus implements Serializable {

    /**
     * Either side is null until its setter runs, so check it before reading its fields.
     */
    private BoxCritInfo normalBoxStatus;
    private BoxCritInfo diamondBoxStatus;

    public BoxCritInfo getDiamondBoxStatus() {
        return diamondBoxStatus;
    }

    public BoxCritInfo getNormalBoxStatus() {
        return normalBoxStatus;
    }

    public void setDiamondBoxStatus(BoxCritInfo diamondBoxStatus) {
        this.diamondBoxStatus = diamondBoxStatus;
    }

    public void setNormalBoxStatus(BoxCritInfo normalBoxStatus) {
        this.normalBoxStatus = normalBoxStatus;
    }
}
