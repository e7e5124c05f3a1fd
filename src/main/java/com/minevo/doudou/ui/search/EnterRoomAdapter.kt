/*
 * Binds entered-room history entries to list rows. Each row loads the room avatar into a
 * CircleImageView and shows the title shortened by subAndReplaceDot.
 */
package com.minevo.doudou.ui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.common.widget.CircleImageView
import com.minevo.doudou.image.loadUrl
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo
import com.minevo.xchat_android_core.utils.subAndReplaceDot

/**
 * Describe: 进房记录适配器
 */
class EnterRoomAdapter : BaseQuickAdapter<SearchRoomInfo, BaseViewHolder>(R.layout.list_item_enter_room_history) {

    override fun convert(holder: BaseViewHolder, item: SearchRoomInfo) {
        holder.getView<CircleImageView>(R.id.iv_avatar)
                .loadUrl(item.avatar)
        // The live label and the avatar background are shown only when the room is valid and
        // onlineNum is above zero; a valid room with 0 online hides both.
        holder.setVisible(R.id.tv_live, item.isValid && item.onlineNum > 0)
                .setVisible(R.id.view_avatar_bg, item.isValid && item.onlineNum > 0)
                .setText(R.id.tv_title, item.title.subAndReplaceDot(4))
    }

}
