package com.minevo.xchat_android_core.magic.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A magic sent to every user on the microphones.
 */
@Data
public class MultiMagicReceivedInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private List<Long> targetUids;
    private int magicId;
    private String pathAnim;
    private String explodeAnim;
    private int position;
    private int number;
    private boolean needShowExplode;
    // gift values of the microphones after the magic, passed on as the server sent them
    private List<Object> giftValueVos;
    private long currentTime;
}
