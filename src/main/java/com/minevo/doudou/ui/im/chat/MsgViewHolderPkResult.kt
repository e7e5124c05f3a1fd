/*
 * Shows a PK result notice: the message content followed by two resource strings, with only the
 * second coloured blue, plus the rank level name and score. A tap on the item opens the result's
 * skipUrl in CommonWebViewActivity. Binding and clicking each re-read the attachment, and each
 * does nothing when result is null.
 */
package com.minevo.doudou.ui.im.chat

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.minevo.doudou.R
import com.minevo.doudou.ui.webview.CommonWebViewActivity
import com.minevo.xchat_android_core.im.custom.bean.PKResultNoticeAttachment
import com.minevo.xchat_android_library.utils.ResourceUtils

class MsgViewHolderPkResult(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private lateinit var tvLevel: TextView
    private lateinit var tvScore: TextView
    private lateinit var tvContent: TextView

    override fun getContentResId(): Int = R.layout.message_item_pk_result

    override fun inflateContentView() {
        tvLevel = findViewById(R.id.tv_pk_level_value)
        tvScore = findViewById(R.id.tv_pk_score_value)
        tvContent = findViewById(com.vele.ananplay.R.id.tv_content)
    }

    override fun bindContentView() {
        val attachment =
            message.attachment as PKResultNoticeAttachment
        attachment.result?.apply {
            val builder = SpannableStringBuilder()
            builder.append(msgContent)
            builder.append(ResourceUtils.getString(R.string.im_chat_msgviewholderpkresult_01))
            // index is taken after the first suffix, so the colour covers only the second resource
            // string. For example, 10 characters of content plus a 3-character suffix gives index
            // 13, and a 4-character string is coloured over [13, 17).
            val index = builder.length
            builder.append(ResourceUtils.getString(R.string.im_chat_msgviewholderpkresult_02))
            // SPAN_INCLUSIVE_EXCLUSIVE would extend the colour to text inserted at the start, but
            // nothing is appended after this point.
            builder.setSpan(ForegroundColorSpan(
                Color.parseColor("#57C3FB")), index, builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvContent.text = builder

            tvLevel.text = pkRankLevelName
            // score is shown through toString, with no formatting applied.
            tvScore.text = score.toString()
        }
    }

    /**
     * The tap reads skipUrl fresh from the attachment rather than from anything stored during
     * bind.
     */
    override fun onItemClick() {
        val attachment =
            message.attachment as PKResultNoticeAttachment
        val result = attachment.result
        result?.apply {
            CommonWebViewActivity.start(context, skipUrl)
        }
    }
}
