package com.minevo.xchat_android_core.decoration.headwear.throwable;

/**
 * The decoration asked for has been taken off sale.
 */
public class HeadwearPulledOffShelvesException extends Exception {

    public HeadwearPulledOffShelvesException() {
        super();
    }

    public HeadwearPulledOffShelvesException(String message) {
        super(message);
    }
}
