/*
 * Holds one fan's profile as a fans list delivers it; Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.minevo.xchat_android_core.user.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A fan of the current user.
 */
@Data
public class FansInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private long birth;
    private String userDesc;
    private int defUser;
    private boolean newUser;
    private List<String> userTagList;
}
