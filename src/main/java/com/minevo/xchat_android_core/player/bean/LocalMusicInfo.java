package com.minevo.xchat_android_core.player.bean;

import java.io.Serializable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A song on the device, stored in Realm (PlayerDbModel queries localId and isInPlayerList);
 * localUri is the file the voice engine mixes in.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LocalMusicInfo extends RealmObject implements Serializable {
    @PrimaryKey
    private long localId;
    private String songName;
    private String localUri;
    private RealmList<String> artistNames;
    private long duration;
    private boolean isInPlayerList;
}
