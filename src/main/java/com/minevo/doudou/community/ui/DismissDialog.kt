/*
 * Dialog whose close button dismisses it with state loss allowed, so closing still works after the
 * host has saved its state.
 */
package com.minevo.doudou.community.ui

import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DismissDialogBinding

open class DismissDialog : BaseDialog<DismissDialogBinding>() {

    override fun init() {
        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
