/*
 * Keeps the audio-quality switch in step with the confirm dialog shown when the user turns it on.
 * Cancel turns the switch back off and OK leaves it on, writing straight into the settings
 * activity's binding.
 */
package com.minevo.doudou.avroom.activity;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * 音频质量设置对话框回调类
 * 处理用户在设置房间音频质量时对确认对话框的操作
 */
class AudioQualityDialogCallback implements ConfirmDialog.ConfirmDialogListener2 {

    /**
     * 房间设置活动实例
     */
    final RoomSettingActivity activity;

    /**
     * 构造函数
     *
     * @param activity 房间设置活动实例
     */
    AudioQualityDialogCallback(RoomSettingActivity activity) {
        // The activity's package-visible binding is the only state this callback touches.
        this.activity = activity;
    }

    /**
     * 当用户取消对话框时调用
     */
    @Override
    public void onCancel() {
        // 取消设置，将音频质量开关设为关闭状态
        activity.binding.switchAudioQuality.setChecked(false);
    }

    /**
     * 当用户确认对话框时调用
     */
    @Override
    public void onOk() {
        // 确认设置，将音频质量开关设为开启状态
        activity.binding.switchAudioQuality.setChecked(true);
    }
}
