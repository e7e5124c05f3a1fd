package com.minevo.xchat_android_core.player.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A song on the device.
 */
@Data
public class LocalMusicInfo implements Serializable {
    private String localId;
    private String songName;
    private List<String> artistNames;
    private long duration;
    private boolean inPlayerList;
}
