package com.minevo.xchat_android_core.exception;

/**
 * Failure for a request about something the client does not know.
 */
public class UnKnowException extends Exception {

    public UnKnowException() {
        super();
    }
}
