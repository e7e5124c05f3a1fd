package com.minevo.xchat_android_core.magic.exception;

/**
 * The magic the user chose is no longer offered.
 */
public class MagicOutOfDateException extends Exception {

    public MagicOutOfDateException(String message) {
        super(message);
    }
}
