package com.minevo.xchat_android_core.monsterhunting.bean;

/**
 * A change of the room monster, passed through IMNetEaseManager.
 */
public class MonsterEvent {
}
