package com.minevo.doudou.avroom.widget

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogInviteMicroBinding
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_core.room.model.RoomBaseModel
import com.minevo.xchat_android_library.utils.ToastUtils

/**
 * Invites a user to a free mic of the room: the free, unlocked seats are listed, one is picked and
 * confirm sends the invitation; the dialog closes when the server has taken it.
 */
class InviteMicroDialog : BaseDialog<DialogInviteMicroBinding>() {

    companion object factory {
        fun newInstance(uid: Long): InviteMicroDialog {
            return InviteMicroDialog().apply {
                arguments = Bundle().apply { putLong("uid", uid) }
            }
        }

        fun create(uid: Long): InviteMicroDialog = newInstance(uid)
    }

    override fun init() {
        bindInviteMicro(this, binding, requireArguments().getLong("uid")) { micPosition ->
            (micPosition + 1).toString() to R.drawable.micro_position_red
        }
    }
}

/**
 * Free, unlocked seats (mic position 0 and up) of the current room, in seat order.
 */
internal fun freeMicPositions(): List<Int> {
    val queue = AvRoomDataManager.get().mMicQueueMemberMap ?: return emptyList()
    val positions = ArrayList<Int>()
    for (i in 0 until queue.size()) {
        val key = queue.keyAt(i)
        val info = queue.valueAt(i)
        if (key >= 0 && info != null && info.mChatRoomMember == null && info.mRoomMicInfo?.isMicLock != true) {
            positions.add(key)
        }
    }
    positions.sort()
    return positions
}

/**
 * Fills an invite dialog: seats shown by [label] (text and background), the picked one marked,
 * confirm invites [uid] to it.
 */
internal fun bindInviteMicro(
    dialog: BaseDialog<DialogInviteMicroBinding>,
    binding: DialogInviteMicroBinding,
    uid: Long,
    label: (Int) -> Pair<String, Int>
) {
    var picked = -1
    val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_invite_micro_position, freeMicPositions()) {
        override fun convert(helper: BaseViewHolder, item: Int) {
            val (text, background) = label(item)
            helper.setText(R.id.tv_position, text)
                .setBackgroundRes(R.id.tv_position, background)
            helper.itemView.isSelected = item == picked
            helper.itemView.alpha = if (picked == -1 || item == picked) 1f else 0.5f
        }
    }
    adapter.setOnItemClickListener { _, _, position ->
        picked = adapter.getItem(position) ?: -1
        adapter.notifyDataSetChanged()
    }
    binding.recyclerView.layoutManager = GridLayoutManager(dialog.context, 4)
    binding.recyclerView.adapter = adapter
    binding.tvConfirm.setText(R.string.ok)
    binding.tvConfirm.setOnClickListener {
        if (picked < 0) {
            return@setOnClickListener
        }
        RoomBaseModel().inviteMicroPhone(uid, picked)
            .compose(dialog.bindToLifecycle())
            .subscribe({ dialog.dismissAllowingStateLoss() }, { ToastUtils.show(it.message) })
    }
}
