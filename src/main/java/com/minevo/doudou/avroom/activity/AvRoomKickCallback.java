/*
 * Confirm-dialog listener for the AV room that, on OK, calls the held activity's leaveRoom. It
 * keeps a reference to that activity.
 */
package com.minevo.doudou.avroom.activity;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * AV房间确认对话框回调，确认时离开房间
 */
public final class AvRoomKickCallback implements ConfirmDialog.DialogActionListener {

    /**
     * AV房间活动实例引用
     */
    public final AVRoomActivity activity;

    /**
     * 构造函数
     * 
     * @param activity AV房间活动实例
     */
    public AvRoomKickCallback(AVRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Only OK is handled, so the user stays in the room until they confirm.
     */
    @Override
    public final void onOk() {
        // 确认操作，离开房间
        activity.leaveRoom();
    }
}
