package com.minevo.xchat_android_core.gift;

/**
 * Told when sending a gift needs more gold than the wallet holds, so the screen can offer to charge.
 */
public interface ChargeListener {

    void onNeedCharge();
}
