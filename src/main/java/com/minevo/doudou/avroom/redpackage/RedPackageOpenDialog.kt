/*
 * Reads the notify info from its arguments, fills the closed face in init, and on the open tap
 * asks RedPackageModel to open the envelope. A success switches to the opened face through
 * showOpened; a failure shows the error and allows another try. The request is tied to the
 * dialog's lifecycle, so a reply after the dialog has gone is not delivered.
 */
package com.minevo.doudou.avroom.redpackage

import android.os.Bundle
import android.view.View
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogRedPackageOpenBinding
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.redpackage.RedPackageInfo
import com.minevo.xchat_android_core.redpackage.RedPackageModel
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ToastUtils

/**
 * A red envelope sent in the current room: first closed (sender, message, open button); opening
 * it asks the server and turns to the opened face with the amount got, or the "none got" line.
 */
class RedPackageOpenDialog : BaseDialog<DialogRedPackageOpenBinding>() {

    /**
     * Read on first use in init; a missing or null entry fails the cast there, so the dialog must
     * be built through newInstance.
     */
    private val notifyInfo by lazy {
        arguments?.getSerializable("redPackageNotifyInfo") as RedPackageNotifyInfo
    }

    companion object factory {
        fun newInstance(redPackageNotifyInfo: RedPackageNotifyInfo): RedPackageOpenDialog {
            return RedPackageOpenDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("redPackageNotifyInfo", redPackageNotifyInfo)
                }
            }
        }
    }

    override fun init() {
        with(notifyInfo) {
            ImageLoader.loadImage(context, sendUserAvatar, binding.ivAvatar)
            binding.tvNickname.text = sendUserNick.subAndReplaceDot()
            binding.tvContent.text = redEnvelopeMessage
        }
        binding.clRed.visibility = View.VISIBLE
        binding.clOpened.visibility = View.GONE
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivOpen.setOnClickListener {
            // Disabled while the request runs so that a second tap cannot send another open; the
            // error path turns it back on.
            binding.ivOpen.isEnabled = false
            RedPackageModel.openRedPackage(notifyInfo.redEnvelopeId)
                .compose(bindToLifecycle())
                .subscribe({ showOpened(it) }, {
                    binding.ivOpen.isEnabled = true
                    ToastUtils.show(it.message)
                })
        }
    }

    private fun showOpened(info: RedPackageInfo) {
        binding.clRed.visibility = View.GONE
        binding.clOpened.visibility = View.VISIBLE
        // The opened face repeats the sender's avatar, nickname and message from the same notify
        // info.
        with(notifyInfo) {
            ImageLoader.loadImage(context, sendUserAvatar, binding.ivAvatarOpened)
            binding.tvNicknameOpened.text = sendUserNick.subAndReplaceDot()
            binding.tvContentOpened.text = redEnvelopeMessage
        }
        // State 0 means an amount was got: amount and diamond label show; any other state shows
        // only the none-got line.
        val got = info.state == 0
        // The amount text is set in every case but stays hidden unless got.
        binding.tvDiamondNum.text = info.amount
        binding.tvDiamondNum.visibility = if (got) View.VISIBLE else View.GONE
        binding.tvDiamond.visibility = if (got) View.VISIBLE else View.GONE
        binding.tvNoGet.visibility = if (got) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, as for the go-to-room dialog.
        width = -1
        height = -1
        super.onStart()
    }
}
