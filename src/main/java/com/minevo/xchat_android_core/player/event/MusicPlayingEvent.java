package com.minevo.xchat_android_core.player.event;

/**
 * Posted when the player started playing.
 */
public class MusicPlayingEvent {
}
