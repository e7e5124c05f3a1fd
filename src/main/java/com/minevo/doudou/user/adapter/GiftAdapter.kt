/*
 * Binds each gift wall entry to a list row showing its name, received count and picture.
 */
package com.minevo.doudou.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.user.bean.GiftWallInfo

class GiftAdapter : BaseQuickAdapter<GiftWallInfo, BaseViewHolder>(R.layout.list_item_userinfo_gift) {

    override fun convert(helper: BaseViewHolder, item: GiftWallInfo) {
        // A reciveCount of 3 is shown as "X 3".
        helper.setText(com.minevo.doudou.R.id.gift_name, item.giftName).setText(com.minevo.doudou.R.id.gift_num, "X ${item.reciveCount}")
        ImageLoader.loadImage(mContext, item.picUrl, helper.getView<ImageView>(com.minevo.doudou.R.id.gift_img))
    }
}
