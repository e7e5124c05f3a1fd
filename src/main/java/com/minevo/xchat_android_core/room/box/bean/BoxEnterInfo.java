/*
 * Serializable holder of two ints, a resource id and a type, with plain accessors. Both stay 0
 * until set.
 */
package com.minevo.xchat_android_core.room.box.bean;

import java.io.Serializable;

public class BoxEnterInfo implements Serializable{

    private int resourceId;
    private int type;

    public int getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setType(int type) {
        this.type = type;
    }

}
