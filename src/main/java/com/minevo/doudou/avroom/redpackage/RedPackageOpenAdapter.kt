/*
 * Binds each grab record of a red envelope to a row with the avatar, nickname, time and diamond
 * amount. When the record carries gifts, the row also gets a nested horizontal gift list built
 * with RedPackageGiftAdapter. The current user's row shows a fixed label in #FDCD00 in place of
 * the nickname.
 */
package com.minevo.doudou.avroom.redpackage

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.redpackage.RedEnvelopeItemVO
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class RedPackageOpenAdapter : BaseQuickAdapter<RedEnvelopeItemVO, BaseViewHolder>(R.layout.item_red_package_diamond) {

    /**
     * All rows share one formatter. Its pattern comes from a string resource and its locale is
     * fixed to Locale.CHINA.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(ResourceUtils.getString(R.string.avroom_redpackage_redpackageopenadapter_01), Locale.CHINA)

    override fun convert(helper: BaseViewHolder, item: RedEnvelopeItemVO) {
        ImageLoader.loadImage(mContext, item.userVO.avatar, helper.getView(R.id.iv_avatar))
        // Compares the record's uid with UserUtils.getUserUid() to mark the current user's row.
        val me = item.userVO.uid == UserUtils.getUserUid()
        // Other users' nicknames go through subAndReplaceDot with 6 before display.
        helper.setText(R.id.tv_nickname, if (me) ResourceUtils.getString(R.string.avroom_redpackage_redpackageopenadapter_02) else item.userVO.nick.subAndReplaceDot(6))
                .setTextColor(R.id.tv_nickname, Color.parseColor(if (me) "#FDCD00" else "#FFFFFF"))
                .setText(R.id.tv_time, dateFormat.format(item.createTime))
                .setText(R.id.tv_diamond_num, item.amount)

        val giftVos = item.redEnvelopeGiftItemVOs
        // A non-empty gift list hides the diamond count and label and shows a horizontal gift row.
        // Otherwise the count and label are shown and the gift row is hidden.
        if (giftVos != null && giftVos.isNotEmpty()) {
            helper.setGone(R.id.tv_diamond_num, false)
                    .setGone(R.id.tv_diamond, false)
            val rv = helper.getView<RecyclerView>(R.id.rv_gift)
            // A new gift adapter and layout manager are created on each bind, so a recycled row
            // never keeps the previous record's gifts.
            val adapter = RedPackageGiftAdapter()
            rv.visibility = View.VISIBLE
            rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            rv.adapter = adapter
            adapter.setNewData(giftVos)
        } else {
            helper.setGone(R.id.tv_diamond_num, true)
                    .setGone(R.id.tv_diamond, true)
                    .setGone(R.id.rv_gift, false)
        }
    }
}
