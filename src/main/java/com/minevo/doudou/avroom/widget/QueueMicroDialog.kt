/*
 * Shows the room's mic wait queue as a full-width bottom dialog. Ordinary users can join or leave
 * the queue, and managers can invite a queued user to a mic. bindRvAdapter registers a callback on
 * the shared queueUsers list, and that handle is kept in listCallback and removed in
 * onDestroyView. An adapter observer rewrites the title count and the join button after each data
 * change. AddQueueClickListener reads queueUsers and currentUser from this dialog to pick join or
 * leave.
 */
package com.minevo.doudou.avroom.widget

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogQueueMicroBinding
import com.minevo.doudou.databinding.ItemQueueMicroBinding
import com.minevo.doudou.image.loadAvatar
import com.minevo.doudou.ui.EmptyViewHelper
import com.minevo.doudou.utils.AdapterDataObserver
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.community.UserVo
import com.minevo.xchat_android_core.extension.bindRvAdapter
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_library.utils.ResourceUtils

/**
 * 排麦抽屉
 */
class QueueMicroDialog : BaseDialog<DialogQueueMicroBinding>() {

    private lateinit var adapter: QueueAdapter

    /**
     * This is held only so that onDestroyView can unregister it from queueUsers, which
     * AvRoomDataManager supplies rather than this dialog.
     */
    private lateinit var listCallback: ObservableList.OnListChangedCallback<ObservableList<UserVo>>

    internal val queueUsers: ObservableArrayList<UserVo> = AvRoomDataManager.get().queueMicUsers
    /**
     * This carries only the uid, so finding it in queueUsers depends on how UserVo defines
     * equality.
     */
    internal val currentUser: UserVo = UserVo(uid = UserUtils.getUserUid())

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {

        width = ScreenUtil.screenWidth
        gravity = Gravity.BOTTOM

        // Managers get no join button, a different empty-state text below, and an invite button on
        // each row.
        val isManager = AvRoomDataManager.get().isManager
        if (isManager) {
            binding.tvAddQueue.visibility = View.GONE
        }

        adapter = QueueAdapter()
        adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
            // The title gets an opening bracket plus the row count, so three queued users put "(3"
            // into the m4 format.
            override fun onChanged() {
                binding.tvTitle.text =
                        String.format(ResourceUtils.getString(R.string.m4), "(" + adapter.data.size)
                // The button state is read from queueUsers rather than the adapter data, so it is
                // only right while the two match.
                if (queueUsers.contains(currentUser)) {
                    binding.tvAddQueue.text = ResourceUtils.getString(R.string.m5)
                    binding.tvAddQueue.setBackgroundResource(R.drawable.shape_fa6c84_100dp)
                } else {
                    binding.tvAddQueue.text = ResourceUtils.getString(R.string.m6)
                    binding.tvAddQueue.setBackgroundResource(R.drawable.common_btn_bg)
                }
            }
        })
        val block: String = if (isManager) "~" else ResourceUtils.getString(R.string.m8)
        adapter.emptyView = EmptyViewHelper.createEmptyView(context, String.format(ResourceUtils.getString(R.string.m7), block))
        adapter.emptyView.findViewById<View>(R.id.iv_status).setPadding(0, ScreenUtil.dip2px(80f), 0, ScreenUtil.dip2px(40f))
        // convert registers only tv_operator as a child click target, so that is the only id
        // handled here. A null item at a stale position is ignored.
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, v, pos ->
            val item = adapter.getItem(pos)
            if (item != null) {
                when (v.id) {
                    R.id.tv_operator -> {
                        // PK mode picks the PK invite dialog. In either case this dialog closes so
                        // the invite dialog stands alone.
                        if (AvRoomDataManager.get().isPkMode) {
                            PKInviteMicroDialog.factory.create(item.uid).show(context)
                        } else {
                            InviteMicroDialog.factory.create(item.uid).show(context)
                        }
                        dismissAllowingStateLoss()
                    }
                }
            }
        })
        listCallback = queueUsers.bindRvAdapter(adapter)

        binding.recyclerView.layoutManager = object : LinearLayoutManager(requireContext()) {
            // AT_MOST lets a short list wrap its rows while a longer one scrolls within 300dp, and
            // the incoming heightSpec is discarded.
            override fun setMeasuredDimension(childrenBounds: Rect, widthSpec: Int, heightSpec: Int) {
                // Cap the list height at 300dp
                val savedHeightSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(300f), View.MeasureSpec.AT_MOST)
                super.setMeasuredDimension(childrenBounds, widthSpec, savedHeightSpec)
            }
        }
        binding.recyclerView.adapter = adapter

        // The adapter takes queueUsers itself as its data list, and the callback bound above keeps
        // it refreshed.
        adapter.setNewData(queueUsers)


        // With no current room info the join button gets no listener, so tapping it does nothing.
        AvRoomDataManager.get().mCurrentRoomInfo?.apply {

            binding.tvAddQueue.setOnClickListener(AddQueueClickListener(this, this@QueueMicroDialog))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the shared list would keep calling into this dialog's adapter after its
        // view is gone.
        queueUsers.removeOnListChangedCallback(listCallback)
    }

    private inner class QueueAdapter : BaseQuickAdapter<UserVo, BaseViewHolder>(R.layout.item_queue_micro) {

        override fun convert(helper: BaseViewHolder, item: UserVo) {

            val binding = ItemQueueMicroBinding.bind(helper.itemView)
            helper.addOnClickListener(R.id.tv_operator)

            binding.ivAvatar.loadAvatar(item.avatar)
            binding.tvNickname.text = item.nick
            binding.tvOperator.visibility = if (AvRoomDataManager.get().isManager) View.VISIBLE else View.GONE
            // A gender of 1 shows the male icon, and every other value, including 0, shows the
            // female one.
            binding.ivGender.setBackgroundResource(if (item.gender == 1) R.drawable.ic_age_man else R.drawable.ic_age_woman)
            // This hides the divider under the last row, so with 4 rows only position 3 loses it.
            binding.viewBottomLine.visibility = if (itemCount - 1 == helper.layoutPosition) View.GONE else View.VISIBLE
        }
    }

    companion object facade {

        fun newInstance(): QueueMicroDialog {
            return QueueMicroDialog()
        }
    }
}
