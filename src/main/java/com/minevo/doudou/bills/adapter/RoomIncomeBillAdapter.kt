/*
 * Binds each room income record to a row with the gift image and name, the time, the diamonds
 * earned and a line naming the sender and the receiver.
 */
package com.minevo.doudou.bills.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.bills.bean.RoomIncomeBillItem
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class RoomIncomeBillAdapter : BaseQuickAdapter<RoomIncomeBillItem, BaseViewHolder>(R.layout.item_bill_room_income) {

    /**
     * Time of day only, e.g. 21:15:03; shared by every bind.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RoomIncomeBillItem) {
        // Gift image and name come from giftVo and are reset when it is absent; default_avatar is the loading
        // placeholder.
        item.giftVo?.run {
            ImageLoader.loadWithPlaceholder(mContext, giftUrl, helper.getView(R.id.iv_gift), R.drawable.default_avatar)
            helper.setText(R.id.tv_gift_name, giftName)
        } ?: run {
            // Loading null with the placeholder and blanking the name stops a recycled row from
            // keeping the previous item's gift when giftVo is missing.
            ImageLoader.loadWithPlaceholder(mContext, null, helper.getView(R.id.iv_gift), R.drawable.default_avatar)
            helper.setText(R.id.tv_gift_name, "")
        }
        // The sender line joins the sender and receiver nicknames with the m9 string; a null or
        // empty sender falls back to the roomincome text and a missing receiver to m10, e.g. no
        // sender and a receiver named Bob gives that fallback, then m9, then Bob.
        helper
            .setText(R.id.tv_time, timeFormat.format(item.createTime))
            .setText(R.id.tv_gold, "+${item.diamondNum}")
            .setText(
                R.id.tv_send_name,
                (item.senderUser?.nick?.subAndReplaceDot().takeIf { !it.isNullOrEmpty() }
                    ?: ResourceUtils.getString(R.string.bills_adapter_roomincomebilladapter_01)) + ResourceUtils.getString(
                    R.string.m9
                ) + (item.receiveUser?.nick?.subAndReplaceDot().takeIf { !it.isNullOrEmpty() }
                    ?: ResourceUtils.getString(R.string.m10))
            )
    }
}
