package com.minevo.xchat_android_core.pay.event;

/**
 * Posted when the wallet changed and must be shown again.
 */
public class UpdateWalletInfoEvent {
}
