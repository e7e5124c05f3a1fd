package com.minevo.xchat_android_core.certification;

/**
 * What the server requires before sending a broadcast (real-name certification), as the init info gives it:
 * 0 nothing, 1 required (the user is sent to do it), 2 asked for but may be skipped.
 */
public class BoradCertificationModel {

    private static final BoradCertificationModel INSTANCE = new BoradCertificationModel();

    private volatile int certificationType;

    public static BoradCertificationModel get() {
        return INSTANCE;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }
}
