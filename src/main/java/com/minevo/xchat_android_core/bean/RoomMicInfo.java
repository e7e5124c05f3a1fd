package com.minevo.xchat_android_core.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * State of one microphone position: locked, muted, who is on it until when.
 */
@Data
public class RoomMicInfo implements Serializable {
    private int position;
    private long uid;
    private boolean micLock;
    private boolean micMute;
    private long expiredTime;
}
