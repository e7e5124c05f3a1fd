package com.minevo.xchat_android_core.utils.net;

/**
 * The server answered a request with an error message.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
