package com.minevo.xchat_android_core.chat.event;

/**
 * Carries how many messages a chat has loaded.
 */
public class MessageSizeEvent {

    private final int size;

    public MessageSizeEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
