/*
 * Binds comment records into list rows that show author, time, like count and text, and handles
 * taps on each row's like button and avatar. convert fills each row. When a comment replies to
 * another user, its text gets a clickable nickname span and a touch listener that sends each tap
 * either to that span or to the adapter's item-click listener. The child-click listener set in
 * init updates the like state locally right after sending the like request, then re-binds the row.
 */
package com.minevo.doudou.community.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.minevo.doudou.R
import com.minevo.doudou.PageNavigator
import com.minevo.doudou.bindadapter.ViewAdapter
import com.minevo.doudou.community.ColorClickSpan
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.community.CommentBean
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.TimeUtils

class CommentAdapter : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_dynamic_comment) {

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        val userVo = item.userVo
        helper.setText(R.id.tv_nickname, userVo.nick)
                .setBackgroundRes(R.id.tv_age, if (userVo.gender == 1) R.drawable.ic_age_man else R.drawable.ic_age_woman)
        ImageLoader.loadImage(mContext, userVo.avatar, helper.getView(R.id.iv_avatar))
        ViewAdapter.headWearUrl(helper.getView(R.id.iv_head_wear), userVo.userHeadwear)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvLike = helper.getView<TextView>(R.id.tv_like)
        val iconLikeRes = if (item.isCurrentUserLike) R.drawable.ic_community_like else R.drawable.ic_community_dislike
        val tvContent = helper.getView<TextView>(com.vele.ananplay.R.id.tv_content)
        tvTime.text = TimeUtils.formatTime(item.createTime, true)
        // Counts above 999 are capped in the label, so 1000 shows as "999+" while 999 shows as is.
        tvLike.text = if (item.likeCount > 999) "999+" else item.likeCount.toString()
        // Disabling the button once the comment is liked stops further like taps on this row.
        tvLike.isEnabled = !item.isCurrentUserLike
        tvLike.setCompoundDrawablesWithIntrinsicBounds(iconLikeRes, 0, 0, 0)
        helper.addOnClickListener(R.id.tv_like, R.id.iv_avatar)
        val referenceUserNick = item.referenceUserNick
        if (referenceUserNick == null || referenceUserNick.isEmpty()) {
            tvContent.text = MoonUtil.replaceEmoticons(mContext, item.textComment, 0.5f, 0)
        } else {
            // Reply text is built as the prefix string, then " @nick: ", then the comment.
            val str = ResourceUtils.getString(R.string.m30) +
                    " @" + item.referenceUserNick + ": " + item.textComment
            val spannableString =
                MoonUtil.replaceEmoticons(mContext, str, 0.5f, 0)
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            spannableString.setSpan(ColorClickSpan {
                PageNavigator.openUserInfoPage(mContext, item.referenceUserId)
            }, str.indexOf("@"), str.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.text = spannableString
            // A tap on the nickname span opens it; a tap elsewhere counts as an item click
            tvContent.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val action = event.action
                    val widget = v as TextView
                    val text = widget.text
                    if (text is SpannableString) {
                        if (action == MotionEvent.ACTION_UP) {
                            var x = event.x
                            var y = event.y
                            // Touch coordinates are moved into the text layout's space by removing
                            // padding and adding scroll, and only then is the character offset
                            // looked up.
                            x -= widget.totalPaddingStart
                            y -= widget.totalPaddingTop
                            x += widget.scrollX
                            y += widget.scrollY
                            val layout = widget.layout
                            val line = layout.getLineForVertical(y.toInt())
                            val off = layout.getOffsetForHorizontal(line, x)
                            // These are the spans covering the tapped offset, and only the first
                            // one found is clicked.
                            val spans = text.getSpans(off, off, ClickableSpan::class.java)
                            if (spans.isNotEmpty()) {
                                spans[0].onClick(widget)
                            } else {
                                onItemClickListener.onItemClick(this@CommentAdapter, helper.itemView, helper.layoutPosition - headerLayoutCount)
                            }
                        }
                    }
                    // Every touch is consumed, which bypasses the TextView's own touch handling,
                    // including LinkMovementMethod. Only ACTION_UP on spannable text acts.
                    return true
                }
            })
        }
    }

    init {
        onItemChildClickListener = object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A null item, meaning no data at that position, ends handling.
                val item = getItem(position)
                if (item != null) {
                    when (view.id) {
                        R.id.tv_like -> {
                            if (!ClickUtils.isFastClick(1000)) {
                                // The request result is not awaited: the item is marked liked and
                                // its count raised at once, then the row is re-bound, which
                                // disables the like button.
                                CommunityModel.likeComment(item.id).subscribe()
                                item.isCurrentUserLike = true
                                item.likeCount = item.likeCount + 1
                                refreshNotifyItemChanged(position)
                                StatUtil.onEvent("comment_like", "评论_点赞")
                            }
                        }
                        R.id.iv_avatar -> {
                            // The avatar opens the commenter's profile, while the reply span opens
                            // the referenced user's profile.
                            PageNavigator.openUserInfoPage(mContext, item.commentUserId)
                            StatUtil.onEvent("comment_user", "评论_点击用户头像")
                        }
                    }
                }
            }
        }
    }
}
