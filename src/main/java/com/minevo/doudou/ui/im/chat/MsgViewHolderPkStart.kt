/*
 * Shows a PK start notice by putting the ClanPkResultNotice's msgContent into tvContent. Tapping
 * the item opens AVRoomActivity for that notice's roomUid. Binding and clicking each read the
 * attachment's result independently, and each is skipped when result is null.
 */
package com.minevo.doudou.ui.im.chat

import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.xchat_android_core.im.custom.bean.PKStartNoticeAttachment
import com.minevo.xchat_android_core.room.bean.ClanPkResultNotice

class MsgViewHolderPkStart(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private lateinit var tvJoinIn: TextView
    private lateinit var tvContent: TextView

    override fun getContentResId(): Int = R.layout.message_item_pk_start

    override fun inflateContentView() {
        tvJoinIn = findViewById(R.id.tv_join_in)
        tvContent = findViewById(com.vele.ananplay.R.id.tv_content)
    }

    override fun bindContentView() {
        val attachment =
            message.attachment as PKStartNoticeAttachment
        val result: ClanPkResultNotice? = attachment.result
        // With a null result tvContent keeps whatever text it already had.
        result?.apply {
            tvContent.text = msgContent
        }
    }

    /**
     * The room to open is taken from the attachment at tap time, not stored during bind.
     */
    override fun onItemClick() {
        val attachment =
            message.attachment as PKStartNoticeAttachment
        val result = attachment.result
        result?.apply {
            // roomUid comes from the apply receiver, so it is the notice's own room id.
            AVRoomActivity.start(context, roomUid)
        }
    }
}
