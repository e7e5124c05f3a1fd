/*
 * Binds each HomeRoom to an item_room_recommend card. The card shows a cover, room tag, bare
 * online count, a title shortened by subAndReplaceDot(7), an optional left tag and an animated hot
 * badge. On every bind, the badge's SVGA asset is decoded from assets, and HotTagCallback plays it
 * once parsing completes. Tapping a card logs home_find_TJroom and opens AVRoomActivity for the
 * room's uid.
 */
package com.minevo.doudou.room.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.doudou.image.loadUrl
import com.minevo.xchat_android_core.home.bean.HomeRoom
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.utils.subAndReplaceDot
import com.minevo.xchat_android_library.utils.ResourceUtils

class RoomRecommendAdapter : BaseQuickAdapter<HomeRoom, BaseViewHolder>(R.layout.item_room_recommend) {
    override fun convert(helper: BaseViewHolder, item: HomeRoom) {
        val iv_bg = helper.getView<ImageView>(R.id.iv_room_image)
        iv_bg.loadUrl(item.avatar, 8f)
        helper.setText(com.vele.ananplay.R.id.tv_room_tag, item.roomTag)
        helper.setText(R.id.tv_online_number, "${item.onlineNum}")
        helper.setText(R.id.tv_room_title, item.title.subAndReplaceDot(7))
        // The left tag is visible only when recommendTag is non-null and non-empty; null falls
        // back to false, which hides it.
        helper.setGone(R.id.tv_left_tag, item.recommendTag?.isNotEmpty() ?: false)
        helper.setText(R.id.tv_left_tag, item.recommendTag)
        val svgaImageView = helper.getView<SVGAImageView>(R.id.iv_hot_tag)
        // Strictly above 99 picks the flame badge: onlineNum 100 gives flame.svga, and 99 gives
        // voice.svga.
        SVGAParser.shareParser().decodeFromAssets(if (item.onlineNum > 99) "flame.svga" else "voice.svga", HotTagCallback(svgaImageView))
        helper.itemView.setOnClickListener {
            StatUtil.onEvent("home_find_TJroom", ResourceUtils.getString(R.string.room_adapter_roomrecommendadapter_01))
            AVRoomActivity.start(mContext, item.uid)
        }

    }

    /**
     * Keeps the image view that asked for the parse and starts its animation on success. On error,
     * the view is left as it was.
     */
    internal class HotTagCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {

        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setVideoItem(videoItem)
            view.startAnimation()
        }

        override fun onError() {

        }
    }
}
