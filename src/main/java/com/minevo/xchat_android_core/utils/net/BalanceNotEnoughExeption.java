package com.minevo.xchat_android_core.utils.net;

/**
 * The server refused a purchase because the balance is too low.
 */
public class BalanceNotEnoughExeption extends Exception {

    public BalanceNotEnoughExeption(String message) {
        super(message);
    }
}
