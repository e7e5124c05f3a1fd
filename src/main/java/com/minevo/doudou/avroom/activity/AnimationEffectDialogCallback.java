/*
 * Keeps the animation-effect switch in step with the confirm dialog shown when the user turns it
 * off. Cancel turns the switch back on and OK leaves it off, writing straight into the settings
 * activity's binding.
 */
package com.minevo.doudou.avroom.activity;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * 动画效果设置对话框回调类
 * 处理用户在设置房间动画效果时对确认对话框的操作
 */
class AnimationEffectDialogCallback implements ConfirmDialog.ConfirmDialogListener2 {

    /**
     * 房间设置活动实例
     */
    final RoomSettingActivity activity;

    /**
     * 构造函数
     *
     * @param activity 房间设置活动实例
     */
    AnimationEffectDialogCallback(RoomSettingActivity activity) {
        // The activity's package-visible binding is the only state this callback touches.
        this.activity = activity;
    }

    /**
     * 当用户取消对话框时调用
     */
    @Override
    public void onCancel() {
        // 取消设置，将动画效果开关设为开启状态
        activity.binding.switchAnimationEffect.setChecked(true);
    }

    /**
     * 当用户确认对话框时调用
     */
    @Override
    public void onOk() {
        // 确认设置，将动画效果开关设为关闭状态
        activity.binding.switchAnimationEffect.setChecked(false);
    }
}
