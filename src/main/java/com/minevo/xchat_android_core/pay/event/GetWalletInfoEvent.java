package com.minevo.xchat_android_core.pay.event;

/**
 * Posted when the wallet has been fetched.
 */
public class GetWalletInfoEvent {
}
