/*
 * Renders a chat message that carries a BoxCritAttachment as one line of text with the gift name
 * coloured. The line is picked by the attachment's second value and built from string resources,
 * the gift name and the gift ratio. Tapping the content asks BoxModel for the status of the round,
 * then shows either a confirm dialog that can enter a room or a single-button notice.
 * bindContentView needs inflateContentView to have run first, because tvMessage is lateinit and
 * would throw if read unassigned.
 */
package com.minevo.doudou.ui.im.chat

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.minevo.doudou.R
import com.minevo.doudou.common.widget.dialog.ActionSheetUtils
import com.minevo.doudou.common.widget.dialog.ConfirmDialog
import com.minevo.doudou.dialog.RoomEntryHelper
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment
import com.minevo.xchat_android_core.room.box.BoxModel
import com.minevo.xchat_android_library.utils.ResourceUtils

class MsgViewHolderCritical(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    /**
     * Assigned once in inflateContentView and rewritten on every bind that matches one of the two
     * handled values.
     */
    private lateinit var tvMessage: TextView

    override fun getContentResId(): Int = R.layout.message_item_critical

    override fun inflateContentView() {
        tvMessage = findViewById(R.id.tv_message)
    }

    override fun bindContentView() {
        val attachment =
            message.attachment as BoxCritAttachment
        // Inside apply, critGiftName, critGiftRatio and critRoundId are read from boxCritInfo.
        // When boxCritInfo is null, neither the text nor the click listener is set.
        attachment.boxCritInfo?.apply {
            // The when has no else branch, so any other value leaves tvMessage unchanged, though
            // the click listener below is still attached.
            when (attachment.second) {
                2616 -> {
                    // The text is laid out as: leading string, "，", gift name, m16 string, ratio,
                    // "，", m33 string. The two branches differ only in their leading string, m32
                    // here and m35 below.
                    val text = "${ResourceUtils.getString(R.string.m32) }，${critGiftName}${
                        ResourceUtils.getString(
                            R.string.m16
                        )
                    }${critGiftRatio}，${ResourceUtils.getString(R.string.m33)}"
                    val spannable: Spannable = SpannableStringBuilder(text)
                    // The span covers the first occurrence of the gift name. For example, a
                    // 5-character leading string puts the name at index 6 after the comma, and a
                    // 4-character name is coloured over [6, 10). If the leading string itself
                    // contained the name, that earlier match would be the one coloured.
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF6161")),
                        text.indexOf(critGiftName),
                        text.indexOf(critGiftName) + critGiftName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvMessage.text = spannable
                }
                2619 -> {
                    val text = "${ResourceUtils.getString(R.string.m35)}，${critGiftName}${
                        ResourceUtils.getString(
                            R.string.m16
                        )
                    }${critGiftRatio}，${ResourceUtils.getString(R.string.m33)}"
                    val spannable: Spannable = SpannableStringBuilder(text)
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF6161")),
                        text.indexOf(critGiftName),
                        text.indexOf(critGiftName) + critGiftName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvMessage.text = spannable
                }
            }

            // The listener captures this bind's critRoundId, so the status check always queries
            // the round shown in this row.
            contentContainer?.setOnClickListener {
                // Only a success consumer is passed to subscribe. A result that is not successful
                // produces no dialog at all.
                BoxModel.get().getBoxCriticalStatus(critRoundId).subscribe { result ->
                    if (result.isSuccess) {
                        // Comparing with true makes a null data value fall into the else branch
                        // together with false.
                        if (result.data == true) {
                            ConfirmDialog(context).showOkCancelDialog(
                                ResourceUtils.getString(R.string.m36),
                                ResourceUtils.getString(R.string.m37),
                                ResourceUtils.getString(R.string.m38),
                                object : ConfirmDialog.ConfirmDialogListener2 {
                                    override fun onOk() {
                                        // Confirming hands room entry to RoomEntryHelper, which
                                        // runs its own certification check before entering.
                                        RoomEntryHelper(context, 2).enterRoomWithCertCheck()
                                    }

                                    override fun onCancel() {
                                        ActionSheetUtils.onCancel(this)
                                    }
                                })
                        } else {
                            // Any other status gets a single OK dialog with the m34 text and no
                            // follow-up action.
                            ConfirmDialog(context).showOkDialog(ResourceUtils.getString(R.string.m34))
                        }
                    }
                }
            }
        }
    }
}
