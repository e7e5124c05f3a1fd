/*
 * Shows an animated card for a grabbed red envelope with the sender's avatar, message, nickname
 * and room title, all read from the RedPackageNotifyInfo that newInstance places in the arguments.
 * Tapping go-room opens that room through AVRoomActivity and then dismisses the card. If
 * AvRoomDataManager reports isOwnerOnMic and its roomId differs from the envelope's roomUid, a
 * confirm dialog appears first and runs the same jump on confirm. Statistics events are logged
 * when the card is shown and when go-room is tapped.
 */
package com.minevo.doudou.avroom.redpackage

import android.os.Bundle
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.common.widget.dialog.ConfirmDialog
import com.minevo.doudou.databinding.DialogRedPackageGoRoomBinding
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import android.view.animation.AnimationUtils

/**
 * describe 红包抢到后前往直播间
 */
class RedPackageGoRoomDialog : BaseDialog<DialogRedPackageGoRoomBinding>() {

    /**
     * Lazy, so the arguments are read on first access in init, after newInstance has set them. The
     * cast expects the key to be present.
     */
    private val notifyInfo by lazy {
        arguments?.getSerializable("redPackageNotifyInfo") as RedPackageNotifyInfo
    }

    companion object creator {

        /**
         * Lives in the companion object, so every instance shares it; onDestroy sets it back to
         * null.
         */
        private var loadingDialog: ConfirmDialog? = null
        fun newInstance(redPackageNotifyInfo: RedPackageNotifyInfo): RedPackageGoRoomDialog {
            return RedPackageGoRoomDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("redPackageNotifyInfo", redPackageNotifyInfo)
                }
            }
        }
    }

    override fun init() {
        //执行动画
        AnimationUtils.loadAnimation(context, R.anim.anim_all_red_package).apply {
            binding.clRed.animation = this
            start()
        }
        //立即前往动画
        AnimationUtils.loadAnimation(context, R.anim.anim_all_red_package_in_btn).apply {
            binding.ivGoRoom.animation = this
            start()
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.ivGoRoom.setOnClickListener {
            // Built on each tap so that the direct path and the confirm callback run the same
            // jump. The 5 is passed through to startWithNotifyInfo unchanged.
            val jump = {
                AVRoomActivity.startWithNotifyInfo(
                    context,
                    notifyInfo.roomUid,
                    5,
                    notifyInfo.sendUserNick,
                    notifyInfo.sendUserId,
                    notifyInfo
                )
                dismissAllowingStateLoss()
            }
            StatUtil.onEvent("gethongbao_get", ResourceUtils.getString(R.string.avroom_redpackage_redpackagegoroomdialog_01))
            with(AvRoomDataManager.get()) {
                if (isOwnerOnMic && roomId != notifyInfo.roomUid) {
                    // Any earlier confirm dialog is dismissed before a new one replaces it, so
                    // only one is held at a time.
                    loadingDialog?.dismiss()
                    loadingDialog = ConfirmDialog(this@RedPackageGoRoomDialog.context)
                    loadingDialog?.show(
                        ResourceUtils.getString(R.string.avroom_redpackage_redpackagegoroomdialog_02),
                        true,
                        jump
                    )
                    // Returns before jump(), so in this case the jump happens only through the
                    // confirm callback.
                    return@setOnClickListener
                }
                jump()
            }
        }
        with(notifyInfo) {
            ImageLoader.loadImage(context, sendUserAvatar, binding.ivAvatar)
            binding.tvContent.text = redEnvelopeMessage
            binding.tvNickname.text = sendUserNick.subAndReplaceDot()
            binding.tvRoomName.text = roomTitle.subAndReplaceDot()
        }
        StatUtil.onEvent("gethongbao", ResourceUtils.getString(R.string.avroom_redpackage_redpackagegoroomdialog_03))
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog = null
    }

    override fun onStart() {
        // Both values are set before super.onStart so the base class has them when it starts. -1
        // equals LayoutParams.MATCH_PARENT.
        width = -1
        height = -1
        super.onStart()
    }
}
