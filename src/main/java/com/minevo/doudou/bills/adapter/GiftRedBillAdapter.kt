/*
 * Binds each gift red packet record to the same row layout as diamond red packets, swapping the
 * amount view for a nested horizontal list of the packet's gifts.
 */
package com.minevo.doudou.bills.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.bills.bean.GiftRedBillItem
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shares the diamond red packet layout, so convert must hide the amount view and show the gift
 * list itself.
 */
class GiftRedBillAdapter : BaseQuickAdapter<GiftRedBillItem, BaseViewHolder>(R.layout.item_bill_diamond_red_package) {
    /**
     * Time of day only, e.g. 18:02:45, with one formatter shared by all binds.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GiftRedBillItem) {
        val context: Context = mContext
        ImageLoader.load(context, item.sendUser?.avatar, helper.getView(R.id.iv_avatar))
        // setGone with false hides tv_gold, because this record has no single amount and the gift
        // list takes its place.
        helper
            .setText(R.id.tv_time, timeFormat.format(item.createTime))
            .setText(R.id.tv_send_name, ResourceUtils.getString(R.string.send_red_user) + item.sendUser?.nick?.subAndReplaceDot())
            .setGone(R.id.tv_gold, false)

        // Every bind makes the nested list visible and gives it a new horizontal GiftRedAdapter
        // and layout manager, so a recycled row never shows the previous item's gifts.
        helper.getView<RecyclerView>(R.id.rv_gift).run {
            visibility = View.VISIBLE
            val giftAdapter = GiftRedAdapter()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = giftAdapter
            giftAdapter.setNewData(item.giftWithNums)
        }
    }
}
