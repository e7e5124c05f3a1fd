package com.minevo.xchat_android_core.auth.entity;

import java.io.Serializable;
import lombok.Data;

/**
 * The logged-in account: uid, API token and IM token.
 */
@Data
public class AccountInfo implements Serializable {
    private long uid;
    private String access_token;
    private String netEaseToken;
}
