package com.minevo.xchat_android_core.auth.exception;

/**
 * Login refused because the account or the device is banned; the message is the reason and
 * date is when the ban ends (epoch millis).
 */
public class BanAccountException extends Exception {

    private final long date;

    public BanAccountException(String reason, long date) {
        super(reason);
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
