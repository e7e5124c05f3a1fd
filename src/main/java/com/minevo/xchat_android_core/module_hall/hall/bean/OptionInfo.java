package com.minevo.xchat_android_core.module_hall.hall.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * An option of the hall menu with its two icon sizes.
 */
@Data
public class OptionInfo implements Serializable {
    private String minImage;
    private String maxImage;
}
