/*
 * Binds each HomeRoom to an item_room_common row: the cover with an 8f corner value, the online
 * count followed by string m31, the title and the room tag. Tapping a row logs the home_room_room
 * statistic and opens AVRoomActivity for the room's uid.
 */
package com.minevo.doudou.room.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.doudou.image.loadUrl
import com.minevo.xchat_android_core.home.bean.HomeRoom
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ResourceUtils

class RoomHotAdapter : BaseQuickAdapter<HomeRoom, BaseViewHolder>(R.layout.item_room_common) {
    override fun convert(helper: BaseViewHolder, item: HomeRoom) {
        val iv_bg = helper.getView<ImageView>(R.id.iv_room_image)
        iv_bg.loadUrl(item.avatar, 8f)
        helper.setText(R.id.tv_online_number, "${item.onlineNum}${ResourceUtils.getString(R.string.m31)}")
        helper.setText(R.id.tv_room_title, item.title)
        helper.setText(com.vele.ananplay.R.id.tv_room_tag, item?.roomTag)
        // The listener is set again on every bind, so a recycled row opens the room it now shows.
        helper.itemView.setOnClickListener {
            StatUtil.onEvent("home_room_room", "首页-房间-进入房间")
            AVRoomActivity.start(mContext, item.uid)
        }
    }
}
