package com.minevo.xchat_android_core.utils.net;

/**
 * The server refused a purchase because the balance is too low (code 2103), so callers can offer
 * to top up.
 */
public class BalanceNotEnoughExeption extends Exception {

    public BalanceNotEnoughExeption(String message) {
        super(message);
    }
}
