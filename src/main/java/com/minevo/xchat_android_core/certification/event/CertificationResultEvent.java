package com.minevo.xchat_android_core.certification.event;

/**
 * Carries the result status of a real-name certification.
 */
public class CertificationResultEvent {

    private final int status;

    public CertificationResultEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
