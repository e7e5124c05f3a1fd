/*
 * Shows a dialog whose message and buy-button texts depend on a type value. Tapping buy closes the
 * dialog and its host activity and posts a ShowGiftDialogEvent carrying that type over RxBus.
 */
package com.minevo.doudou.avroom.goldbox

import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogKeyDeficiencyBinding
import com.minevo.xchat_android_core.room.box.ShowGiftDialogEvent
import com.minevo.xchat_android_library.bus.RxBus
import com.minevo.xchat_android_library.utils.ResourceUtils

class KeyDeficiencyDialog : BaseDialog<DialogKeyDeficiencyBinding>() {

    private var type = 1

    /**
     * Returns this so the call can be chained. It has to be called before init runs, because init
     * reads type only once to pick the texts.
     */
    fun setType(type: Int): KeyDeficiencyDialog {
        this.type = type
        return this
    }

    override fun init() {

        binding.tvContent.text = ResourceUtils.getString(
            if (type == 2) {
                R.string.avroom_goldbox_keydeficiencydialog_01
            } else {
                R.string.avroom_goldbox_keydeficiencydialog_02
            }
        )
        binding.stvBuy.text = ResourceUtils.getString(
            if (type == 2) {
                R.string.avroom_goldbox_keydeficiencydialog_03
            } else {
                R.string.avroom_goldbox_keydeficiencydialog_04
            }
        )
        binding.stvBuy.setOnClickListener {
            dismissAllowingStateLoss()
            activity?.finish()
            // The same type chosen for the texts is forwarded in the event to whoever listens on
            // the bus.
            RxBus.getDefault().post(ShowGiftDialogEvent(type))
        }

        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
    }
}
