package com.minevo.xchat_android_core.room.queue.bean;

import java.io.Serializable;
import java.util.Map;
import lombok.Data;

/**
 * A user on a microphone (or the room owner, at position -1).
 */
@Data
public class MicMemberInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private String headWearUrl;
    private int micPosition;
    private boolean roomOwnner;
    private boolean select;
    private boolean hasSelectUser;
    /** The seat (zero-based) this member chose in a dating room. */
    private int selectMicPosition;
    /** The cap (head ornament) picture shown over the seat. */
    private String capUrl;
    private Map<String, Object> extension;
}
