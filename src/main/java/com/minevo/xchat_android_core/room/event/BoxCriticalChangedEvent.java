/*
 * A marker object with no fields; receiving it is the whole message, with nothing to read.
 */
package com.minevo.xchat_android_core.room.event;

public class BoxCriticalChangedEvent {

    public BoxCriticalChangedEvent() {
    }
}
