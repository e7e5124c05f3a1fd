package com.minevo.xchat_android_core.certification;

/**
 * What the server requires before entering rooms (real-name certification), as the init info gives it:
 * 0 nothing, 1 required (the user is sent to do it), 2 asked for but may be skipped.
 */
public class CertificationModel {

    private static final CertificationModel INSTANCE = new CertificationModel();

    private volatile int certificationType;

    public static CertificationModel get() {
        return INSTANCE;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }
}
