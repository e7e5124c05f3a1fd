/*
 * Adapts a Kotlin lambda to ConfirmDialog's ConfirmDialogListener2, running it from onOk.
 */
package com.minevo.doudou.avroom.redpackage

import com.minevo.doudou.common.widget.dialog.ConfirmDialog

internal class DialogOkListener(private val okAction: () -> Unit) : ConfirmDialog.ConfirmDialogListener2 {

    override fun onOk() {
        okAction.invoke()
    }
}
