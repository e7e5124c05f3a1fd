package com.minevo.xchat_android_core.withdraw.event;

/**
 * Posted when the user agreed to the withdraw agreement.
 */
public class AgreeWithdrawAgreementEvent {
}
