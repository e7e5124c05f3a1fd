package com.minevo.xchat_android_core.utils.net;

/**
 * A failure answered by the server (a code other than success), carrying the message to show.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
