/*
 * Holds one selection in a room as three user ids. They are set once in the constructor and then
 * only read back.
 */
package com.minevo.xchat_android_core.room.event;

public class DatingSelectUserEvent {

    private long chosenUserId;
    private long electorUserId;
    private long roomUserId;

    /**
     * The argument order is chosen, elector, then room user. All three are longs, so swapping two
     * still compiles.
     */
    public DatingSelectUserEvent(long chosenUserId, long electorUserId, long roomUserId) {
        this.chosenUserId = chosenUserId;
        this.electorUserId = electorUserId;
        this.roomUserId = roomUserId;
    }

    public long getChosenUserId() {
        return chosenUserId;
    }

    public long getElectorUserId() {
        return electorUserId;
    }

    public long getRoomUserId() {
        return roomUserId;
    }
}
