/*
 * An event object with no fields; its type alone is the signal to whoever receives it.
 */
package com.minevo.xchat_android_core.manager.event;

public class HallInfoChangeEvent {
    public HallInfoChangeEvent() {
    }
}
