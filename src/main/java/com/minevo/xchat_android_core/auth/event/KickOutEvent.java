package com.minevo.xchat_android_core.auth.event;

/**
 * Posted when the IM server kicked this login out.
 */
public class KickOutEvent {
}
