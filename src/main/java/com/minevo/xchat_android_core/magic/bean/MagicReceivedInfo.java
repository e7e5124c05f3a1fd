package com.minevo.xchat_android_core.magic.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A magic sent to one user on a microphone.
 */
@Data
public class MagicReceivedInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private Long targetUid;
    private String targetNick;
    private int magicId;
    private String pathAnim;
    private String explodeAnim;
    private int position;
    private int number;
    private boolean needShowExplodeEffect;
    // gift values of the microphones after the magic, passed on as the server sent them
    private List<Object> giftValueVos;
    private long currentTime;
}
