/*
 * Binds each GiftInfo to one grid cell of the rank gift list, showing price, name, image, selected
 * state and three optional badges.
 */
package com.minevo.doudou.avroom.gift

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.gift.bean.GiftInfo

class RankGiftAdapter : BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.list_item_rank_gift) {

    override fun convert(helper: BaseViewHolder, item: GiftInfo) {
        helper.getView<TextView>(R.id.gift_gold_num).text = "${item.goldPrice}"
        helper.getView<TextView>(R.id.gift_name).text = item.giftName
        ImageLoader.loadImage(mContext, item.giftUrl, helper.getView<ImageView>(R.id.gift_image), R.drawable.default_cover)
        // The dialog toggles isSelected and rebinds the list, so the cell's selected state follows
        // the current gift. Each badge is GONE when its flag is false, so it takes no space.
        helper.itemView.isSelected = item.isSelected
        helper.getView<ImageView>(R.id.icon_gift_effect).visibility = if(item.isHasEffect) View.VISIBLE else View.GONE
        helper.getView<ImageView>(R.id.icon_gift_limit_time).visibility = if(item.isHasTimeLimit) View.VISIBLE else View.GONE
        helper.getView<ImageView>(R.id.icon_gift_new).visibility = if(item.isHasLatest) View.VISIBLE else View.GONE
    }

}
