/*
 * Renders one row per community notification: who acted, a label for the kind of action, when, any
 * message text, and a preview of the post it concerns. Rows not yet viewed get a different
 * background. Tapping the avatar opens that user's page and logs a statistic event.
 */
package com.minevo.doudou.community.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.minevo.doudou.PageNavigator
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.community.DynamicNotifyInfo
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.TimeUtils

class DynamicNotifyAdapter : BaseQuickAdapter<DynamicNotifyInfo, BaseViewHolder>(R.layout.item_dynamic_notify) {

    init {
        // Child clicks only arrive for views registered with addOnClickListener, which convert
        // does for the avatar on every bind.
        onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_avatar -> {
                    // If the row or its user is missing, uid 0 is passed rather than skipping
                    // navigation.
                    PageNavigator.openUserInfoPage(mContext, getItem(position)?.notifyUserVO?.uid ?: 0L)
                    StatUtil.onEvent("dongtainotice_homepage", ResourceUtils.getString(R.string.community_adapter_dynamicnotifyadapter_01))
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: DynamicNotifyInfo) {
        // Avatar and nickname come from notifyUserVO; without it the default avatar and no name.
        item.notifyUserVO?.let {
            ImageLoader.loadAvatar(mContext, it.avatar, helper.getView<ImageView>(R.id.iv_avatar))
            helper.setText(R.id.tv_nickname, it.nick)
        } ?: run {
            ImageLoader.loadAvatar(mContext, null, helper.getView<ImageView>(R.id.iv_avatar))
            helper.setText(R.id.tv_nickname, "")
        }
        // The colour is set on every bind because recycled views keep the previous row's
        // background.
        helper.itemView.setBackgroundColor(
            if (item.isView) Color.WHITE else Color.parseColor("#fff7f7f7")
        )
        // The message text gets emoticons replaced before display. The view is shown only when the
        // text is non-empty, otherwise it is gone.
        helper.setText(com.vele.ananplay.R.id.tv_content, MoonUtil.replaceEmoticons(mContext, item.text, 0.5f, 0))
               .setGone(com.vele.ananplay.R.id.tv_content, !item.text.isNullOrEmpty())
               .addOnClickListener(R.id.iv_avatar)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        tvTime.text = TimeUtils.formatTime(item.createTime, true)
        // Codes 0 to 3 each map to their own label. Any other code yields an empty string, which
        // hides the label below.
        val operator = when (item.notifyTypeCode) {
            0 -> ResourceUtils.getString(R.string.community_adapter_dynamicnotifyadapter_02)
            1 -> ResourceUtils.getString(R.string.community_adapter_dynamicnotifyadapter_03)
            2 -> ResourceUtils.getString(R.string.community_adapter_dynamicnotifyadapter_04)
            3 -> ResourceUtils.getString(R.string.community_adapter_dynamicnotifyadapter_05)
            else -> ""
        }
        val tvOperator = helper.getView<TextView>(R.id.tv_operator)
        tvOperator.text = operator
        // GONE rather than INVISIBLE, so an unknown type leaves no gap beside the nickname.
        tvOperator.visibility = if (operator.isEmpty()) View.GONE else View.VISIBLE

        val ivDynamic = helper.getView<ImageView>(R.id.iv_dynamic)
        val tvDynamic = helper.getView<TextView>(R.id.tv_dynamic)
        val dynamicInfo = item.dynamicInfo
        val images = dynamicInfo.pictureUrls
        val voices = dynamicInfo.voiceUrl
        // Preview priority is first picture, then a voice icon, then the post text. INVISIBLE is
        // used so the preview slot keeps its size whichever view shows. For example, a post with
        // both pictures and a voice URL shows only its first picture.
        if (images != null && !images.isEmpty()) {
            ImageLoader.loadImage(mContext, images.elementAt(0), ivDynamic)
            ivDynamic.visibility = View.VISIBLE
            tvDynamic.visibility = View.INVISIBLE
        } else if (voices != null && voices.isNotEmpty()) {
            ivDynamic.visibility = View.VISIBLE
            tvDynamic.visibility = View.INVISIBLE
            ivDynamic.setImageResource(R.drawable.ic_community_notify_voice)
        } else {
            ivDynamic.visibility = View.INVISIBLE
            tvDynamic.visibility = View.VISIBLE
            tvDynamic.text = dynamicInfo.text
        }
    }
}
