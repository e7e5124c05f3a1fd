package com.minevo.xchat_android_core.room.welcomwe;

import java.io.Serializable;
import lombok.Data;

/**
 * A welcome line sent to a user who entered the room.
 */
@Data
public class WelcomeMessage implements Serializable {
    public long senderUid;
    public String senderNick;
    public long targetUid;
    public String targetNick;
    public String content;
}
