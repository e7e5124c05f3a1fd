/*
 * Flat search result. Lombok @Data generates getters, setters, equals and hashCode over all nine
 * fields.
 */
package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A room or user found by search.
 */
@Data
public class SearchRoomInfo implements Serializable {
    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private String title;
    private int onlineNum;
    private boolean valid;
    private long birth;
}
