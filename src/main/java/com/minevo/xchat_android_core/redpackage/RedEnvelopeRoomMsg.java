package com.minevo.xchat_android_core.redpackage;

import java.io.Serializable;
import lombok.Data;

/**
 * Room notice that a user opened a red envelope.
 */
@Data
public class RedEnvelopeRoomMsg implements Serializable {
    private int redEnvelopeType;
    private long openRedEnvelopeId;
    private String openRedEnvelopeUserNick;
    private long redEnvelopeMasterId;
    private String redEnvelopeMasterNick;
    private int amount;
}
