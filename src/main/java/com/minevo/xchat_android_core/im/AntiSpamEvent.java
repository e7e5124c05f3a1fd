package com.minevo.xchat_android_core.im;

/**
 * Posted when a message was held back by the anti-spam check.
 */
public class AntiSpamEvent {
}
