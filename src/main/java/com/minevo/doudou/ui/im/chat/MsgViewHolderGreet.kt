/*
 * Renders a greeting message built from a DynamicGreetAttachment's dynamic info. It shows the
 * creation time, a preview, and a caption. The preview follows a fixed precedence: the first
 * picture if any exist, otherwise a voice icon if a voice URL exists, otherwise the text itself.
 * Picture and voice captions fall back to string resources when the text is null or empty. Tapping
 * opens DynamicDetailsActivity with the same dynamic info.
 */
package com.minevo.doudou.ui.im.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.minevo.doudou.R
import com.minevo.doudou.community.ui.DynamicDetailsActivity
import com.minevo.doudou.image.loadResource
import com.minevo.doudou.image.loadUrl
import com.minevo.xchat_android_core.im.custom.bean.DynamicGreetAttachment
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.TimeUtils

class MsgViewHolderGreet(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private lateinit var ivDynamic: ImageView
    private lateinit var tvDynamic: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvContent: TextView

    override fun getContentResId(): Int = R.layout.message_item_greet

    override fun inflateContentView() {
        ivDynamic = findViewById(R.id.iv_dynamic)
        tvDynamic = findViewById(R.id.tv_dynamic)
        tvTime = findViewById(R.id.tv_time)
        tvContent = findViewById(com.vele.ananplay.R.id.tv_content)
    }

    override fun bindContentView() {
        val attachment =
            message.attachment as DynamicGreetAttachment
        val dynamicInfo = attachment.dynamicInfo

        // A null dynamicInfo leaves every view and the click listener untouched.
        dynamicInfo?.apply {
            tvTime.text = TimeUtils.formatTime(createTime, true)

            val pictureUrls: List<String?>? = getPictureUrls()
            if (!pictureUrls.isNullOrEmpty()) {
                // Only the first URL is loaded, passing the same 5f argument that the voice branch
                // gives loadResource.
                loadUrl(ivDynamic, pictureUrls[0], 5f)
                // The initializer reads the dynamic's own text property through the apply
                // receiver, because the local is not yet in scope there. The local then only swaps
                // in the fallback string.
                var text: CharSequence? = text
                if (text.isNullOrEmpty()) {
                    text = ResourceUtils.getString(R.string.im_chat_msgviewholdergreet_01)
                }
                tvContent.text = text
                ivDynamic.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so the
                // row size does not change between branches.
                tvDynamic.visibility = View.INVISIBLE
            } else {
                val voiceUrl = getVoiceUrl()
                if (!voiceUrl.isNullOrEmpty()) {
                    var text: CharSequence? = dynamicInfo.text
                    if (text.isNullOrEmpty()) {
                        text = ResourceUtils.getString(R.string.im_chat_msgviewholdergreet_02)
                    }
                    tvContent.text = text
                    loadResource(ivDynamic, R.drawable.ic_community_notify_voice, 5f)
                    ivDynamic.visibility = View.VISIBLE
                    tvDynamic.visibility = View.INVISIBLE
                } else {
                    // For text-only dynamics the text replaces the image in tvDynamic and is also
                    // shown in tvContent. Here there is no fallback, so null text leaves both
                    // views empty.
                    ivDynamic.visibility = View.INVISIBLE
                    tvDynamic.visibility = View.VISIBLE
                    tvContent.text = dynamicInfo.text
                    tvDynamic.text = dynamicInfo.text
                }
            }

            contentContainer?.setOnClickListener {
                // this is the dynamic info from apply, not the view holder, so the details screen
                // receives the whole object.
                DynamicDetailsActivity.start(context, this)
            }
        }
    }

    /**
     * Both background hooks return 0, giving the base class no resource id for either side.
     */
    override fun leftBackground(): Int = 0

    override fun rightBackground(): Int = 0
}
