/*
 * Checked exception that carries only a detail message.
 */
package com.minevo.xchat_android_core.utils.net;

public class IgnoreException extends Exception {

    public IgnoreException(String detailMessage) {
        super(detailMessage);
    }
}
