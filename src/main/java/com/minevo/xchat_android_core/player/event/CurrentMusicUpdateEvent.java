package com.minevo.xchat_android_core.player.event;

/**
 * Posted when the current song changed.
 */
public class CurrentMusicUpdateEvent {
}
