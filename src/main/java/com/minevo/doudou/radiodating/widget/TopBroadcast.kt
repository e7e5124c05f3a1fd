/*
 * A layout that shows a pinned broadcast card: avatar, nickname, gender icon, emoji text, online
 * count, room tag and two countdowns. The card starts hidden. setTopBroadCast fills the views and
 * shows the card only when message.second is positive; that countdown hides the card again when it
 * finishes. A separate protect countdown updates only its own label. Each call replaces both
 * timers, and both are cancelled on detach. Taps on the card and on the avatar go through
 * RootClickListener and AvatarClickListener to clickListener.
 */
package com.minevo.doudou.radiodating.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.TimeUtils
import kotlinx.android.synthetic.main.layout_top_broadcast.view.*

class TopBroadcast(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    // Drives tv_protect_second; null when the current message has no protect time.
    private var protectTimer: CountDownTimer? = null
    // Drives tv_top_second and hides the card when it finishes.
    private var secondTimer: CountDownTimer? = null
    var clickListener: TopBroadcastListener? = null

    init {
        // Stays hidden until a message with a positive second value arrives.
        visibility = View.GONE
        View.inflate(context, R.layout.layout_top_broadcast, this)
        root_top_broadcast.setOnClickListener(RootClickListener(this))
        top_broadcast_avatar.setOnClickListener(AvatarClickListener(this))
    }

    override fun onDetachedFromWindow() {
        // Stops the timer callbacks from updating labels after the view leaves the window.
        protectTimer?.cancel()
        secondTimer?.cancel()
        super.onDetachedFromWindow()
    }

    fun setTopBroadCast(message: BroadCastMessage) {
        if (!TextUtils.isEmpty(message.avatar)) {
            ImageLoader.loadUrl(context, message.avatar, top_broadcast_avatar, R.drawable.default_cover, DensityUtils.dp2px(context, 6f))
        }
        message_item_nickname.text = message.nick
        // Only gender 1 shows the man icon; any other value, 0 included, shows the women icon.
        iv_gender.setImageResource(if (message.gender == 1)
            R.drawable.icon_man
        else
            R.drawable.icon_women)
        tv_content.text = MoonUtil.replaceEmoticons(context,
                message.text.replace(" ".toRegex(), ""), 0.4f, 0)
        tv_online.text = "${message.onLineNum}${ResourceUtils.getString(R.string.m31)}"
        tv_room_tag.text = message.roomTag
        if (message.protectSecond > 0) {
            tv_protect_second.visibility = View.VISIBLE
            // The old timer is cancelled first so two timers never write the same label.
            protectTimer?.cancel()
            protectTimer = null
            // For example, protectSecond 30 gives a 30000 ms countdown ticking every 1000 ms.
            // onFinish is empty, so the label keeps the last value it showed.
            protectTimer = object : CountDownTimer(message.protectSecond * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    tv_protect_second.text = TimeUtils.formatDuration(millisUntilFinished)
                }

                override fun onFinish() {
                }
            }
            protectTimer?.start()
        } else {
            protectTimer?.cancel()
            protectTimer = null
            tv_protect_second.visibility = View.GONE
        }
        // second sets how long the card stays visible; at 0 or below, the card is hidden at once.
        if (message.second > 0) {
            visibility = View.VISIBLE
            secondTimer?.cancel()
            secondTimer = null
            secondTimer = object : CountDownTimer(message.second * 1000L, 1000L) {
                override fun onFinish() {
                    this@TopBroadcast.visibility = View.GONE
                }

                override fun onTick(millisUntilFinished: Long) {
                    tv_top_second.text = TimeUtils.formatDuration(millisUntilFinished)
                }
            }
            secondTimer?.start()
        } else {
            visibility = View.GONE
        }
    }
}
