/*
 * Carries one int type, set at construction and only read afterwards.
 */
package com.minevo.xchat_android_core.room.box;

public class ShowGiftDialogEvent {
    private int type;

    public ShowGiftDialogEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
