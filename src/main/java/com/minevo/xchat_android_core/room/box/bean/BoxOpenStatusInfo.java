package com.minevo.xchat_android_core.room.box.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Whether the gold box and the eggs are open.
 */
@Data
public class BoxOpenStatusInfo implements Serializable {
    /** When the box opens each day, as shown to the user. */
    private String startTime;
    /** When it closes. */
    private String endTime;
    /** Whether it is open now. */
    private boolean opening;
}
