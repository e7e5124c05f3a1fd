package com.minevo.doudou.dialog;

/**
 * Clicks of the room's bottom bar. Every click does nothing unless overridden; the gift and the
 * message buttons forward to {@link #onGiftBtnClick()} and {@link #onMsgBtnClick()}.
 */
public abstract class RoomBottomListener {

    public void onOpenMicBtnClick() {
    }

    public void onSendGiftBtnClick() {
        onGiftBtnClick();
    }

    public void onGiftBtnClick() {
    }

    public void onFaceBtnClick() {
    }

    public void onSendMsgBtnClick() {
    }

    public void onMoreBtnClick() {
    }

    public void onRoomMessageBtnClick() {
        onMsgBtnClick();
    }

    public void onMsgBtnClick() {
    }
}
