package com.minevo.doudou.ui.im;

/**
 * Posted on EventBus when the number of unread private messages changes (the message tab badge and
 * the room's message button show it).
 */
public class UnreadCountChangeEvent {

    private final int unreadCount;

    public UnreadCountChangeEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
