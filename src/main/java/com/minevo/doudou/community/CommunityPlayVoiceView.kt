/*
 * A tap-to-play view for a community voice clip. A tap sets this view as CommunityManager's voice
 * listener and starts the clip set by setVoiceUrl. A local RxJava interval then redraws the mm:ss
 * label from voiceTime, independent of the player's position. onCompletion, which is also reached
 * from onInterrupt and detach, restores the play icon, the animation's first frame and the full
 * duration. Prepared, playing and error callbacks are forwarded to VoiceEventDispatcher.
 */
package com.minevo.doudou.community

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.minevo.doudou.R
import com.minevo.doudou.community.manager.CommunityManager
import com.minevo.doudou.community.voice.VoiceEventDispatcher
import com.minevo.doudou.community.voice.VoicePlaybackListener
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

class CommunityPlayVoiceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle), VoicePlaybackListener {

    /**
     * UTC makes a millisecond count format as a plain duration; 65000 gives "01:05". In a zone
     * with a non-whole-hour offset, the minutes would otherwise shift.
     */
    private val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val playAnimation: AnimationDrawable

    private var voiceUrl : String? = null
    /**
     * Clip length in seconds. Every use multiplies it by 1000 before formatting.
     */
    private var voiceTime = 0

    private var timerDisposable: Disposable? = null

    /**
     * Set true only by the click handler and false only in onCompletion. It picks which branch the
     * next tap takes.
     */
    private var playing : Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_community_play_voice, this, true)

        val ivPlayAnim = findViewById<ImageView>(R.id.ivPlayAnim)
        playAnimation = ivPlayAnim.drawable as AnimationDrawable

        setOnClickListener {
            StatUtil.onEvent("dongtai_playstopvoice", ResourceUtils.getString(R.string.doudou_community_communityplayvoiceview_01))
            if (playing) {
                CommunityManager.stopPlayback()
                CommunityManager.setVoiceListener(null)
            } else {
                // Stopping first ends whatever the shared player was doing. The listener is set
                // before the URL and the start, so callbacks from this playback reach this view.
                CommunityManager.stopPlayback()
                CommunityManager.setVoiceListener(this)
                CommunityManager.setVoiceUrl(voiceUrl)
                CommunityManager.startPlayback()
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_community_stop)
                playAnimation.start()
                playing = true
                timerDisposable?.run { dispose() }
                // The interval emits 1 to 600 every 100 ms after a 1 s delay. For voiceTime 15 at
                // tick 50, |15000 - 5000| = 10000, which shows "00:10". absoluteValue keeps the
                // value non-negative once the ticks pass the clip length.
                timerDisposable = Observable.intervalRange(1, 600, 1000, 100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val text = timeFormat.format((voiceTime * 1000 - it * 100).absoluteValue)
                            findViewById<TextView>(R.id.tvTime).text = text
                        }
            }
        }
    }

    override fun onPrepared() {
        VoiceEventDispatcher.dispatchPrepared(this)
    }

    override fun onPlaying(position: Long) {
        VoiceEventDispatcher.dispatchPlaying(this, position)
    }

    override fun onCompletion() {
        playing = false
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_community_play)
        // Selecting frame 0 before stopping leaves the idle speaker frame showing instead of
        // wherever the animation stopped.
        playAnimation.selectDrawable(0)
        findViewById<TextView>(R.id.tvTime).text = timeFormat.format(voiceTime * 1000)
        playAnimation.stop()
        // Disposing ends the countdown so it cannot overwrite the full-duration text set above.
        timerDisposable?.run { dispose() }
    }

    override fun onInterrupt() {
        onCompletion()
    }

    override fun onError(error: String?) {
        VoiceEventDispatcher.dispatchError(this, error)
    }

    /**
     * Takes seconds and shows them at once, so the label is right before any playback.
     */
    fun setVoiceTime(voiceTime: Int) {
        this.voiceTime = voiceTime
        findViewById<TextView>(R.id.tvTime).text = timeFormat.format(voiceTime * 1000)
    }

    fun setVoiceUrl(voiceUrl: String?) {
        this.voiceUrl = voiceUrl
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops this view's own playback and clears it as CommunityManager's listener when it leaves the window.
        if (playing) {
            CommunityManager.stopPlayback()
            CommunityManager.setVoiceListener(null)
            // Resets the icon and animation, and disposes the timer so it no longer updates this
            // detached view.
            onCompletion()
        }
    }
}
