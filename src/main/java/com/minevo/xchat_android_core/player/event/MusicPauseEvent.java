package com.minevo.xchat_android_core.player.event;

/**
 * Posted when the player paused.
 */
public class MusicPauseEvent {
}
