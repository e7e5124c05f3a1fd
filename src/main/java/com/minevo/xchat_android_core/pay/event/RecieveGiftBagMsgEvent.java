package com.minevo.xchat_android_core.pay.event;

/**
 * Carries a gift bag that arrived: the gift and how many.
 */
public class RecieveGiftBagMsgEvent {

    private final int giftId;
    private final int count;

    public RecieveGiftBagMsgEvent(int giftId, int count) {
        this.giftId = giftId;
        this.count = count;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getCount() {
        return count;
    }
}
