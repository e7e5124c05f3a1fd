package com.minevo.xchat_android_core.room.exception;

/**
 * A message was not sent because it hit the anti-spam word list.
 */
public class AntiSpamHitException extends Exception {

    public AntiSpamHitException(String message) {
        super(message);
    }
}
