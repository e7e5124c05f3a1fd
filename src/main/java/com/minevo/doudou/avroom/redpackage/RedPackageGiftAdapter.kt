/*
 * Binds each red-envelope gift item to a row that shows its image, a count prefixed with "x" and
 * its name. The layout defaults to item_red_package_gift.
 */
package com.minevo.doudou.avroom.redpackage

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.redpackage.RedEnvelopeGiftItemVO

class RedPackageGiftAdapter(layoutResId: Int = R.layout.item_red_package_gift) :
    BaseQuickAdapter<RedEnvelopeGiftItemVO, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: RedEnvelopeGiftItemVO) {
        // giftVo is read with safe calls, so a null giftVo passes null for both the image URL and
        // the name.
        ImageLoader.loadImage(mContext, item.giftVo?.giftUrl, helper.getView(R.id.iv_gift))
        // A giftNum of 3 shows as x3.
        helper.setText(R.id.tv_gift_num, "x${item.giftNum}")
        helper.getView<TextView>(R.id.tv_gift_name)?.text = item.giftVo?.giftName
    }

}
