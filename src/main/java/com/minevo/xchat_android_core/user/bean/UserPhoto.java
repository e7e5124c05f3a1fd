package com.minevo.xchat_android_core.user.bean;

import io.realm.RealmObject;
import java.io.Serializable;
import lombok.Data;

/**
 * A photo of the user album.
 */
@Data
public class UserPhoto extends RealmObject implements Serializable {
    private long pid;
    private String photoUrl;
}
