/*
 * Fills each grid cell with one picture URL through ImageLoader, passing default_cover and a 6dp
 * radius. DynamicAdapter uses this grid for posts with two or more pictures.
 */
package com.minevo.doudou.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader

class DynamicImagesAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comunity_dynamic_image) {
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.loadImage(mContext, item, helper.getView(R.id.image_view), R.drawable.default_cover,
                ScreenUtil.dip2px(6f))
    }
}
