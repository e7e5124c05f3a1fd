/*
 * Shows the author's nick and a text field, and on send wraps the typed text and the dynamic into
 * a custom message to the author's private chat. The message goes through the NIM message service,
 * with a toast for each outcome. The dynamic reaches the dialog only through its arguments, so the
 * dialog has to be built with create.
 */
package com.minevo.doudou.community.ui

import android.os.Bundle
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogGreetBinding
import com.minevo.xchat_android_core.community.DynamicInfo
import com.minevo.xchat_android_core.im.custom.bean.DynamicGreetAttachment
import com.minevo.xchat_android_library.utils.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Says hi to the author of a dynamic: the greeting goes to the author as a private message that
 * carries the dynamic (shown in chat by MsgViewHolderGreet).
 */
class GreetDialog : BaseDialog<DialogGreetBinding>() {

    companion object factory {
        /** Subtype of the greeting attachment (47/471). */
        private const val GREET_SECOND = 471

        fun create(dynamicInfo: DynamicInfo): GreetDialog = GreetDialog().apply {
            // Kept in the arguments so init can read it again after the fragment is recreated.
            arguments = Bundle().apply { putSerializable("dynamicInfo", dynamicInfo) }
        }
    }

    override fun init() {
        val dynamicInfo = requireArguments().getSerializable("dynamicInfo") as DynamicInfo
        binding.tvTitle.text = getString(R.string.greet_title, dynamicInfo.userVo?.nick ?: "")
        binding.tvSend.setOnClickListener {
            val text = binding.etGreet.text.toString().trim()
            // Empty or blank text only shows the hint; nothing is sent and the dialog stays open.
            if (text.isEmpty()) {
                ToastUtils.show(getString(R.string.greet_hint))
                return@setOnClickListener
            }
            val attachment = DynamicGreetAttachment(GREET_SECOND)
            attachment.dynamicInfo = dynamicInfo
            // The session id is the author's user id as text.
            val message = MessageBuilder.createCustomMessage(dynamicInfo.userId.toString(),
                    SessionTypeEnum.P2P, text, attachment, null)
            // Resolved before sending, since the callback may run after the dialog has left its
            // activity, when getString would throw.
            val sentText = getString(R.string.greet_sent)
            NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                    .setCallback(object : RequestCallback<Void> {
                        override fun onSuccess(param: Void?) {
                            ToastUtils.show(sentText)
                            // Dismisses only while still attached; a failure or exception leaves
                            // the dialog open with the text kept.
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
}
