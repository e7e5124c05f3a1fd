/*
 * Binds one gift in a red packet to a small cell with the gift image and its count.
 */
package com.minevo.doudou.bills.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.bills.bean.GiftRedItem

class GiftRedAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_red_package_gift
) : BaseQuickAdapter<GiftRedItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: GiftRedItem) {
        ImageLoader.load(mContext, item.giftPic, helper.getView(R.id.iv_gift))
        // The count is prefixed with x, e.g. num 3 shows x3.
        helper.setText(R.id.tv_gift_num, "x${item.num}")
    }
}
