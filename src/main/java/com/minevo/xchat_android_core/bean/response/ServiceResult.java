package com.minevo.xchat_android_core.bean.response;

/**
 * Envelope of every server answer: a code, a message and the payload. Code 200 is success.
 */
public class ServiceResult<T> {

    public static final int SC_SUCCESS = 200;

    private int code;
    private String message;
    private T data;
    private long timestamp;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /** The server's clock when it answered, in milliseconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return code == SC_SUCCESS;
    }
}
