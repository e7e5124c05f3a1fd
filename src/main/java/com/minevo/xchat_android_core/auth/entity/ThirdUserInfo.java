/*
 * Lombok's @Data generates the accessors, equals, hashCode and toString for these four fields.
 */
package com.minevo.xchat_android_core.auth.entity;

import java.io.Serializable;
import lombok.Data;

/**
 * Profile taken from a third-party sign-in.
 */
@Data
public class ThirdUserInfo implements Serializable {
    private String platform;
    private String userName;
    private String userIcon;
    private String userGender;
}
