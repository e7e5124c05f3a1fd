/*
 * Lists one tappable row per report reason from the cached init info. A tap formats the dynamic id
 * and that reason into the report text and sends it at once as a plain text message to the
 * secretary uid through the NIM message service. The dialog is dismissed only on success, and
 * cancel closes it without sending.
 */
package com.minevo.doudou.community.ui

import android.os.Bundle
import android.widget.TextView
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogReportBinding
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_library.utils.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import common.config.app.AppConfig

/**
 * Reports a dynamic: the reason chosen from the server's list (the init info's report reasons) and
 * the dynamic's id go as a private message to the official secretary account named by the server.
 */
class ReportDialog : BaseDialog<DialogReportBinding>() {

    companion object factory {
        fun create(dynamicId: Long): ReportDialog = ReportDialog().apply {
            arguments = Bundle().apply { putLong("dynamicId", dynamicId) }
        }
    }

    override fun init() {
        val dynamicId = requireArguments().getLong("dynamicId").toString()
        // With no cached init info or no reasons, no row is added and only cancel remains.
        DemoCache.readInitInfo()?.pyqReportReasons.orEmpty().forEach { reason ->
            val reasonView = layoutInflater.inflate(R.layout.item_report_reason, binding.llReasons, false) as TextView
            reasonView.text = reason
            reasonView.setOnClickListener { report(dynamicId, reason) }
            binding.llReasons.addView(reasonView)
        }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun report(dynamicId: String, reason: String) {
        val text = getString(R.string.report_message, dynamicId, reason)
        // Resolved up front, as the callback may arrive after the dialog is detached, when
        // getString would throw.
        val sentText = getString(R.string.report_sent)
        val message = MessageBuilder.createTextMessage(AppConfig.secretaryUid.toString(), SessionTypeEnum.P2P, text)
        NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        ToastUtils.show(sentText)
                        // On failure the dialog stays, so a reason can be tapped again, which
                        // sends a new message.
                        if (isAdded) dismissAllowingStateLoss()
                    }

                    override fun onFailed(code: Int) {
                        ToastUtils.show(code.toString())
                    }

                    override fun onException(exception: Throwable?) {
                        ToastUtils.show(exception?.message)
                    }
                })
    }
}
