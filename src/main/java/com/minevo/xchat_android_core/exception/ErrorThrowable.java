package com.minevo.xchat_android_core.exception;

/**
 * Failure carrying a message or an error code as its text.
 */
public class ErrorThrowable extends Exception {

    public ErrorThrowable(String message) {
        super(message);
    }
}
