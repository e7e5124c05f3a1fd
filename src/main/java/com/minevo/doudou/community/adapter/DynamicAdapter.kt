/*
 * Binds one social post (DynamicInfo) into each item_dynamic row: author header, like and comment
 * counts, expandable text, voice clip, topic chips and pictures. Each part is shown or hidden per
 * item, because rows are recycled and must not keep the previous post's views. Taps on the like,
 * more, avatar and greet views reach ChildClickListener only because convert registers those ids.
 * A successful like updates the item in place, rebinds its row and posts a DynamicInfoHolder
 * event. A successful delete either calls onDeleted or removes the row.
 */
package com.minevo.doudou.community.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.google.android.flexbox.FlexboxLayout
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.doudou.bindadapter.ViewAdapter
import com.minevo.doudou.common.widget.dialog.ConfirmDialog
import com.minevo.doudou.community.CommunityPlayVoiceView
import com.minevo.doudou.community.DynamicInfoHolder
import com.minevo.doudou.community.ui.DynamicTopicActivity
import com.minevo.doudou.community.ui.GreetDialog
import com.minevo.doudou.community.ui.ReportDialog
import com.minevo.doudou.image.ImageLoader
import com.minevo.doudou.ui.widget.PopupDialogButton
import com.minevo.doudou.user.PhotoPreviewActivity
import com.minevo.doudou.user.UserInfoActivity
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.auth.AuthModel
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.DynamicInfo
import com.minevo.xchat_android_core.glide.GlideApp
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.TimeUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * expandDisabled turns off text expansion and stops the image grid from passing its touches to the
 * row. When onDeleted is given, it runs after a successful delete, and the adapter does not remove
 * the row itself.
 */
class DynamicAdapter(
        private val expandDisabled: Boolean = false,
        initialPosition: Int = -1,
        private val onDeleted: (() -> Unit)? = null
) : BaseQuickAdapter<DynamicInfo, BaseViewHolder>(R.layout.item_dynamic) {

    init {
        // Set once here, but it only fires for child views registered through addOnClickListener
        // in convert.
        setOnItemChildClickListener(ChildClickListener(this))
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: DynamicInfo) {
        val context = mContext
        val userVo = item.userVo
        helper
                .setText(R.id.tv_nickname, userVo.nick)
                .setGone(R.id.iv_greet, userVo.uid != AuthModel.get().currentUid)
                .setBackgroundRes(R.id.tv_age, if (userVo.gender == 1) R.drawable.ic_age_man else R.drawable.ic_age_woman)
        ImageLoader.loadAvatar(context, userVo.avatar, helper.getView(R.id.iv_avatar))
        ViewAdapter.headWearUrl(helper.getView(R.id.iv_head_wear), userVo.userHeadwear)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvLike = helper.getView<TextView>(R.id.tv_like)
        val playVoiceView = helper.getView<CommunityPlayVoiceView>(R.id.play_voice_view)
        val rvImage = helper.getView<RecyclerView>(R.id.rv_image)
        val ivOneImage = helper.getView<ImageView>(R.id.iv_one_image)
        val viewExpand = helper.getView<ExpandableTextView>(R.id.view_expand)
        val flexBoxLayout = helper.getView<FlexboxLayout>(R.id.flex_box_layout)
        val drawRes = if (item.isLikeByCurrentUser) R.drawable.ic_community_like else R.drawable.ic_community_dislike
        // Counts above 999 are capped as text: 999 shows "999", 1000 shows "999+". The like count
        // below follows the same rule.
        helper.setText(R.id.tv_comment_count, if (item.pyqCommentCount > 999) "999+" else item.pyqCommentCount.toString())
        tvTime.text = TimeUtils.format(item.createTime, true)
        tvLike.text = if (item.pyqLikeCount > 999) "999+" else item.pyqLikeCount.toString()
        tvLike.setCompoundDrawablesWithIntrinsicBounds(drawRes, 0, 0, 0)

        if (item.text.isNullOrEmpty()) {
            viewExpand.visibility = View.GONE
        } else {
            viewExpand.visibility = View.VISIBLE

            // The expand flag is set on every bind, so a recycled view never keeps the setting
            // from an earlier item.
            if (expandDisabled) {
                viewExpand.setNeedExpend(false)
            } else {
                viewExpand.setNeedExpend(true)
            }


            viewExpand.setContent(item.text)
            // This listener only records a statistics event; the expand and collapse itself is
            // left to the view.
            viewExpand.setExpandOrContractClickListener {
                StatUtil.onEvent("dongtai_unfoldfoldword", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_012))
            }
        }
        // 语音部分
        if (item.voiceUrl.isNullOrEmpty()) {
            playVoiceView.visibility = View.GONE
        } else {
            // The URL and duration are set before the view is shown, so a recycled row never shows
            // a visible player holding the previous post's clip.
            playVoiceView.setVoiceUrl(item.voiceUrl)
            playVoiceView.setVoiceTime(item.voiceSecond)
            playVoiceView.visibility = View.VISIBLE
        }
        if (item.pyqTopicVO.isNullOrEmpty()) {
            // The chips are cleared in both branches. Without this, chips from an earlier post
            // bound to this recycled holder would stay or pile up.
            flexBoxLayout.removeAllViews()
            flexBoxLayout.visibility = View.GONE
        } else {
            flexBoxLayout.removeAllViews()
            flexBoxLayout.visibility = View.VISIBLE
            val dp5 = DensityUtils.dip2px(context, 5f)
            val dp8 = DensityUtils.dip2px(context, 8f)
            // One chip is inflated per topic. Each gets 5dp margins on the left, top and right and
            // none at the bottom, and a tap opens that topic's page.
            for (topic in item.pyqTopicVO) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_recommend_topic, flexBoxLayout, false)
                view.setOnClickListener {
                    DynamicTopicActivity.launcher.launch(context, topic)
                    StatUtil.onEvent("dongtai_HThomepage", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_014))
                }
                val tvTopic = view.findViewById<TextView>(R.id.tv_topic)
                tvTopic.text = topic.title
                val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(dp5, dp5, dp5, 0)
                view.layoutParams = layoutParams
                flexBoxLayout.addView(view)
            }
        }

        // 处理图片
        if (item.pictureUrls.isNullOrEmpty()) {
            rvImage.visibility = View.GONE
            ivOneImage.visibility = View.GONE
        } else if (item.pictureUrls.size == 1) {
            rvImage.visibility = View.GONE
            ivOneImage.visibility = View.VISIBLE
            ivOneImage.setOnClickListener {
                PhotoPreviewActivity.start(context, ArrayList(item.pictureUrls), 0)
                StatUtil.onEvent("dongtai_checkpicture", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_015))
            }
            // Glide requests the image at a 200dp override size with 6dp rounded corners. All
            // variants go to the disk cache, and default_cover shows while loading.
            GlideApp.with(context)
                    .load(item.pictureUrls[0])
                    .dontTransform()
                    .dontAnimate()
                    .override(ScreenUtil.dip2px(200f))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(RoundedCorners(ScreenUtil.dip2px(6f)))
                    .placeholder(R.drawable.default_cover)
                    .into(ivOneImage)
        } else {
            rvImage.visibility = View.VISIBLE
            ivOneImage.visibility = View.GONE
            // A new images adapter and a 3-column grid are created on each bind. For example, 5
            // URLs lay out as rows of 3 and 2. Nested scrolling is turned off so the grid does not
            // scroll on its own inside the outer list.
            val imagesAdapter = DynamicImagesAdapter()
            rvImage.layoutManager = GridLayoutManager(context, 3)
            rvImage.adapter = imagesAdapter
            rvImage.isFocusable = false
            rvImage.isNestedScrollingEnabled = false
            imagesAdapter.setNewData(item.pictureUrls)
            imagesAdapter.setOnItemClickListener { _, _, position ->
                PhotoPreviewActivity.start(context, ArrayList(item.pictureUrls), position)
                StatUtil.onEvent("dongtai_checkpicture", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_016))
            }

            // When expansion is disabled, no touch listener is set here, and one set on an earlier
            // bind of this holder stays in place.
            if (!expandDisabled) {
                rvImage.setOnTouchListener(ImageTouchListener(helper))
            }
        }
        // These ids are what ChildClickListener switches on; a view left out here never reaches
        // it.
        helper.addOnClickListener(R.id.tv_like, R.id.iv_more, R.id.iv_avatar, R.id.iv_greet)
        // With 5 items, positions 0 to 3 show the spacer and position 4 hides it.
        helper.setGone(R.id.tv_space, helper.adapterPosition < itemCount - 1) // 最后一个item的灰色条
    }

    // 将图片区域的触摸事件交给整个item处理
    private class ImageTouchListener(private val helper: BaseViewHolder) : View.OnTouchListener {
        /**
         * Grid cells get the touch first, so only touches no cell consumes reach this listener.
         * Returning the row's result lets the whole row handle presses on the grid's empty space.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean = helper.itemView.onTouchEvent(event)
    }

    /**
     * Dispatches taps by view id. It keeps the adapter so it can reach the context, the onDeleted
     * callback and row updates.
     */
    private class ChildClickListener(private val adapter: DynamicAdapter) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // getItem gives null for a position outside the data, and such clicks are dropped.
            val item = adapter.getItem(position) ?: return
            when (view.id) {
                R.id.tv_like -> {
                    // A second tap within 1000 ms of the last is ignored, so a double tap cannot
                    // send two like requests.
                    if (ClickUtils.isFastClick(1000)) return
                    // There is no unlike path: tapping an already liked post only shows a toast.
                    if (item.isLikeByCurrentUser) {
                        ToastUtils.show(ResourceUtils.getString(R.string.community_adapter_dynamicadapter_01))
                        return
                    }
                    StatUtil.onEvent("dongtai_like", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_02))
                    // On success the item and row are updated; any error goes to the one shared
                    // toast handler.
                    CommunityModel.likeDynamic(item.getId())
                            .subscribe(LikeSuccessConsumer(item, this, view, position), ErrorToastConsumer.ERROR_HANDLER)
                }
                R.id.iv_more -> {
                    // 展示菜单创建
                    val reportAction = PopupDialogButton(ResourceUtils.getString(R.string.community_adapter_dynamicadapter_03),
                            ReportDynamicAction(item, this, view, position))
                    val deleteAction = PopupDialogButton(ResourceUtils.getString(R.string.community_adapter_dynamicadapter_04),
                            DeleteDynamicAction(item, this, view, position))
                    val actionList = ArrayList<PopupDialogButton>()
                    // The sheet always holds exactly one action: delete for the viewer's own post,
                    // report for anyone else's.
                    if (UserUtils.getUserUid() == item.userId) {
                        actionList.add(deleteAction)
                    } else {
                        actionList.add(reportAction)
                    }

                    ConfirmDialog(adapter.mContext)
                            .showActionSheet(actionList, ResourceUtils.getString(R.string.community_adapter_dynamicadapter_09), false)
                }
                R.id.iv_avatar -> {
                    UserInfoActivity.Launcher.launch(adapter.mContext, item.userId)
                    StatUtil.onEvent("dongtai_homepage", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_010))
                }
                R.id.iv_greet -> {
                    GreetDialog.factory.create(item)
                            .show(adapter.mContext)
                    StatUtil.onEvent("dongtai_sayhi", ResourceUtils.getString(R.string.community_adapter_dynamicadapter_011))
                }
                else -> {
                }
            }
        }

        /**
         * Runs only after the user confirms in a dialog. The position is the one captured when the
         * menu was opened, so that index is the row removed on success.
         */
        private class DeleteDynamicAction(private val item: DynamicInfo, private val listener: ChildClickListener, view: View, private val position: Int) : PopupDialogButton.OnButtonClickListener {
            override fun onClick() {
                ConfirmDialog(listener.adapter.mContext).showConfirm(ResourceUtils.getString(R.string.community_adapter_dynamicadapter_05), ResourceUtils.getString(R.string.community_adapter_dynamicadapter_06), ResourceUtils.getString(R.string.community_adapter_dynamicadapter_07), true, object : ConfirmDialog.ConfirmDialogListener2 {
                    override fun onOk() {
                        CommunityModel.deleteDynamic(item.getId())
                                .subscribe(Consumer {
                                    ToastUtils.show(ResourceUtils.getString(R.string.community_adapter_dynamicadapter_08))
                                    // With a callback, the caller decides how to refresh; without
                                    // one, only the single row is removed.
                                    if (listener.adapter.onDeleted != null) {
                                        listener.adapter.onDeleted()
                                    } else {
                                        listener.adapter.remove(position)
                                    }
                                }, Consumer { e -> ToastUtils.show(e?.message) })
                    }
                })
            }

        }

        /**
         * Opens the report dialog for this post's id. The view and position it takes are not kept.
         */
        private class ReportDynamicAction(private val item: DynamicInfo, private val listener: ChildClickListener, view: View, position: Int) : PopupDialogButton.OnButtonClickListener {
            override fun onClick() {
                ReportDialog.factory.create(item.getId())
                        .show(listener.adapter.mContext)
            }
        }

        /**
         * Updates the item in place instead of reloading, so its row reflects the like without a
         * refetch.
         */
        private class LikeSuccessConsumer(private val item: DynamicInfo, private val listener: ChildClickListener, view: View, private val position: Int) : Consumer<String> {
            override fun accept(s: String) {
                item.isLikeByCurrentUser = true
                // Count 41 becomes 42; 999 becomes 1000, which the next bind shows as "999+".
                item.pyqLikeCount = item.pyqLikeCount + 1
                // Rebinding runs convert again, which swaps the icon to the liked drawable and
                // redraws the count.
                listener.adapter.notifyItemChanged(position)
                // The updated item is posted on the default EventBus, so subscribers elsewhere can
                // sync their copy of the same post.
                EventBus.getDefault().post(DynamicInfoHolder(item))
            }

        }

        /**
         * It holds no state, so the single ERROR_HANDLER instance is shared by every like request.
         */
        private class ErrorToastConsumer : Consumer<Throwable> {
            companion object {
                val ERROR_HANDLER = ErrorToastConsumer()
            }

            override fun accept(e: Throwable?) {
                ToastUtils.show(e?.message)
            }

        }

    }
}
