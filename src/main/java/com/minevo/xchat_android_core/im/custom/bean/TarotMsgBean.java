package com.minevo.xchat_android_core.im.custom.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A tarot draw shown in the room.
 */
@Data
public class TarotMsgBean implements Serializable {
    private long uid;
    private String nick;
    private long roomUid;
    private String chargeProdId;
    private String chargeProdName;
    private int drawGoldNum;
}
