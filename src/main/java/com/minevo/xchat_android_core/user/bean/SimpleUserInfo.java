package com.minevo.xchat_android_core.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * The few fields of a user that lists show.
 */
@Data
public class SimpleUserInfo implements Serializable {
    private long uid;
}
