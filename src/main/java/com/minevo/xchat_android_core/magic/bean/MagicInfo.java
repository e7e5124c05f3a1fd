package com.minevo.xchat_android_core.magic.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A magic (room effect sent to users). Two MagicInfo are equal when their magicId is.
 */
@Data
public class MagicInfo implements Serializable {
    private int magicId;
    private String icon;
    private String pathAnim;
    private String explodeAnim;
    private double price;
    private int position;
    private int magicType;
    private boolean nobleMagic;

    public MagicInfo() {
    }

    public MagicInfo(int magicId) {
        this.magicId = magicId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MagicInfo && ((MagicInfo) o).magicId == magicId;
    }

    @Override
    public int hashCode() {
        return magicId;
    }
}
