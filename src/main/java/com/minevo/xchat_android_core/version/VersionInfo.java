package com.minevo.xchat_android_core.version;

import java.io.Serializable;

import lombok.Data;

/**
 * A release of the app as the server knows it; status 2 means the version is under review.
 */
@Data
public class VersionInfo implements Serializable {
    private String version;
    private int versionCode;
    private int status;
    private boolean forceUpdate;
    private String updateVersionDesc;
    private String downloadUrl;
}
