/*
 * Binds each diamond red packet record to a row with the sender's avatar, the time of day, a
 * labelled sender nickname and the amount shown as a gain.
 */
package com.minevo.doudou.bills.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.bills.bean.DiamondRedBillItem
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class DiamondRedBillAdapter :
    BaseQuickAdapter<DiamondRedBillItem, BaseViewHolder>(R.layout.item_bill_diamond_red_package) {
    /**
     * Formats only the time of day, e.g. 14:05:09, so rows carry no date; one formatter is shared
     * by every bind.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    override fun convert(helper: BaseViewHolder, item: DiamondRedBillItem) {
        ImageLoader.load(mContext, item.sendUser?.avatar, helper.getView(R.id.iv_avatar))
        // The nickname goes through subAndReplaceDot before the send_red_user label is prepended;
        // the amount always gets a literal + prefix, e.g. 50 becomes +50.
        helper.setText(R.id.tv_time, timeFormat.format(item.createTime))
            .setText(
                R.id.tv_send_name,
                ResourceUtils.getString(R.string.send_red_user) + "${item.sendUser?.nick?.subAndReplaceDot()}"
            )
            .setText(R.id.tv_gold, "+${item.amount}")
    }
}
