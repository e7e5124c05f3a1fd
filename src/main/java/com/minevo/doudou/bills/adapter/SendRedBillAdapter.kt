/*
 * Binds each red-packet bill record into one list row. The sign of the record's amount picks the
 * title, the "+" prefix and the text color. The avatar comes from UserUtils.getUserInfo() rather
 * than from the record.
 */
package com.minevo.doudou.bills.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.bills.bean.SendRedBillItem
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 金币红包的红包交易流水
 */
class SendRedBillAdapter : BaseQuickAdapter<SendRedBillItem, BaseViewHolder>(R.layout.item_bill_diamond_red_package) {

    /**
     * One formatter serves every row and shows only the clock time, with no date.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SendRedBillItem) {
        val context = mContext
        val userInfo = UserUtils.getUserInfo()
        ImageLoader.load(context, userInfo?.avatar, helper.getView(R.id.iv_avatar))
        // True for negative amounts. It selects the m12 title, leaves off the "+" prefix and picks
        // the dark color.
        val amountGet: Boolean = item.amount < 0
        helper.setText(R.id.tv_time, timeFormat.format(item.createTime))
                .setText(R.id.tv_send_name, ResourceUtils.getString(R.string.m11) + item.roomTitle.subAndReplaceDot())
                .setText(R.id.tv_title, ResourceUtils.getString(
                        if (amountGet) R.string.m12
                        else R.string.m13))
                .setText(R.id.tv_gold, "${if (amountGet) "" else "+"}${item.amount}")
        val goldTv: TextView = helper.getView(R.id.tv_gold)
        // Negative amounts keep their own minus sign, for example -50 shows "-50". Zero and
        // positive amounts get a plus, so 50 shows "+50" and 0 shows "+0".
        goldTv.text  = "${if (!amountGet) "+" else ""}${item.amount}";
        goldTv.run {
            val color: String = if (amountGet) "#333333" else "#EA3B36";
            setTextColor(Color.parseColor(color))
            // Puts the gold icon at the start side of the amount text.
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_charge_gold, 0, 0, 0);
        }
    }
}
