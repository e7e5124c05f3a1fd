package com.minevo.xchat_android_core.bean.response;

/**
 * Failure of a download request, with the reason as its message.
 */
public class RequestError extends Exception {

    public RequestError() {
        super();
    }

    public RequestError(String message) {
        super(message);
    }
}
