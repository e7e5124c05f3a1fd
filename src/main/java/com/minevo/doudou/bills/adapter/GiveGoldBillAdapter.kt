/*
 * Binds each gold gifting record to a row whose label, amount text and colour depend on whether
 * gold went out or came in.
 */
package com.minevo.doudou.bills.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.databinding.ItemGiveGoldBillBinding
import com.minevo.doudou.image.loadAvatar
import com.minevo.xchat_android_core.bills.bean.GiveGoldBillItem
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.TimeUtils

/**
 * 赠送金币
 */
class GiveGoldBillAdapter : BaseQuickAdapter<GiveGoldBillItem, BaseViewHolder>(R.layout.item_give_gold_bill) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GiveGoldBillItem) {
        val user = item.user
        val goldNum = item.goldNum
        // Direction comes from the sign in the goldNum string: "-20" counts as gold sent, "20" as
        // gold received; the displayed figure is realGoldNum.
        val isReduce = goldNum.contains("-")
        val nickname = user?.nick?.subAndReplaceDot()
        // The view binding is cached in the item view's tag, so bind runs only the first time a
        // view is used and recycled views reuse the cached binding.
        val binding = helper.itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as? ItemGiveGoldBillBinding
            ?: ItemGiveGoldBillBinding.bind(helper.itemView)
        helper.itemView.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
        binding.ivAvatar.loadAvatar(user?.avatar)
        // Shows only the time of day of createTime, in HH:mm:ss form.
        binding.tvTime.text = TimeUtils.getDateTimeString(item.createTime, "HH:mm:ss")
        // Sent gold uses the give_gold_01 label, shows realGoldNum unchanged and is coloured dark
        // grey (#333333).
        if (isReduce) {
            binding.tvNickname.text = ResourceUtils.getString(R.string.give_gold_01) + nickname
            binding.tvGold.text = item.realGoldNum
            binding.tvGold.setTextColor(Color.parseColor("#333333"))
        } else {

            // Received gold uses the give_gold_02 label, adds a + before realGoldNum and is
            // coloured purple (#BB43FF).
            binding.tvNickname.text = ResourceUtils.getString(R.string.give_gold_02) + nickname
            binding.tvGold.text = "+" + item.realGoldNum
            binding.tvGold.setTextColor(Color.parseColor("#BB43FF"))
        }
    }

}
