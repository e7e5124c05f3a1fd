/*
 * Shows picked image paths as rounded thumbnails in a list whose items can be dragged to reorder.
 * Each item has a delete button.
 */
package com.minevo.doudou.community.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader

/**
 * Starts with no data; items are supplied later.
 */
class ImagesAdapter : BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_comunity_image, null) {

    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.loadRoundedImage(mContext, item,
            helper.getView(R.id.image_view), R.drawable.default_cover, ScreenUtil.dip2px(6f))
        // Delete taps go to the adapter's item-child click listener, which decides what to remove.
        helper.addOnClickListener(R.id.iv_delete)
    }
}
