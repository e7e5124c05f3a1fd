/*
 * Confirm-dialog listener for the AV room whose only action is on OK, where it calls the held
 * activity's openCharge. It keeps a reference to that activity.
 */
package com.minevo.doudou.avroom.activity;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * AV房间确认对话框回调，确认时调用 openCharge
 */
public final class AvRoomExitCallback implements ConfirmDialog.DialogActionListener {

    /**
     * AV房间活动实例引用
     */
    public final AVRoomActivity activity;

    /**
     * 构造函数
     * 
     * @param activity AV房间活动实例
     */
    public AvRoomExitCallback(AVRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the OK action is overridden, so any other dialog action uses the interface's behaviour.
     */
    @Override
    public final void onOk() {
        activity.openCharge();
    }
}
