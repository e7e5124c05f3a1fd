/*
 * Binds each diamond-to-gold exchange record to a row showing the time, a sentence describing the
 * exchange, the gold gained and the diamonds spent.
 */
package com.minevo.doudou.bills.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.xchat_android_core.bills.bean.DiamondToGoldBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class DiamondToGoldBillAdapter :
    BaseQuickAdapter<DiamondToGoldBillItem, BaseViewHolder>(R.layout.item_bill_diamond_to_gold) {
    /**
     * Time of day only, e.g. 09:30:00; shared across all binds.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    override fun convert(helper: BaseViewHolder, item: DiamondToGoldBillItem) {
        // For diamond 100 and gold 10, the title reads 100, the gold_exchange text, 10, then
        // gold_text; tv_gold shows +10 and tv_diamond shows -100.
        helper.setText(R.id.tv_time, timeFormat.format(item.createTime))
            .setText(
                R.id.tv_title,
                "" + item.diamond + ResourceUtils.getString(R.string.gold_exchange) + item.gold + ResourceUtils.getString(R.string.gold_text)
            )
            .setText(R.id.tv_gold, "+${item.gold}")
            .setText(R.id.tv_diamond, "-${item.diamond}")
    }
}
