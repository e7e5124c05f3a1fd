package com.minevo.xchat_android_core.room.box.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Whether the gold box and the eggs are open.
 */
@Data
public class BoxOpenStatusInfo implements Serializable {

}
