/*
 * Records a voice clip of at most 60 seconds, then lets the user play it back, delete it or save
 * it. AudioRecorder callbacks and CommunityManager playback callbacks move an integer state that
 * decides what the single record button does. A local RxJava interval, not the recorder, drives
 * the progress ring and elapsed time, and it ends the recording on its last tick. After saving,
 * audioPath and audioSecond expose the file and its whole-second length.
 */
package com.minevo.doudou.community

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.coorchice.library.SuperTextView
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.minevo.doudou.R
import com.minevo.doudou.community.manager.CommunityManager
import com.minevo.doudou.community.voice.VoiceEventDispatcher
import com.minevo.doudou.community.voice.VoicePlaybackListener
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RecordView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), IAudioRecordCallback, VoicePlaybackListener {

    private val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val audioRecorder: AudioRecorder
    private var audioFile: File? = null

    /**
     * 0 is idle, 1 is recording, 2 is recorded and ready to play, 3 is playing back. The record
     * button's click handler branches on this value.
     */
    private var recordState = 0

    /**
     * Whole seconds, truncated from recordedMillis; 6900 ms gives 6.
     */
    var audioSecond: Int = 0
        private set
    /**
     * Derived from the tick count. onRecordSuccess does not change it, so it is the length used
     * for display and for the playback countdown.
     */
    private var recordedMillis = 0

    private var timerDisposable: Disposable? = null

    /**
     * Must be set through setOnSaveVoiceClick before the save icon is tapped. Reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var onSaveVoiceClick: () -> Unit

    val audioPath: String?
        get() = audioFile?.path

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_community_record, this, true)

        // The recorder is given a limit of 60, which matches the 600 ticks of 100 ms that drive
        // the timer below.
        this.audioRecorder = AudioRecorder(context, RecordType.AAC, 60, this)

        // With a maximum of 600, each 100 ms tick fills 1/600 of the ring.
        findViewById<CircleBarView>(R.id.circleBar).setMaxNum(600f)
        findViewById<ImageButton>(R.id.ibRecord).setOnClickListener {
            if (recordState == 0) {
                recordState = 1
                audioRecorder.startRecord()
                timerDisposable?.dispose()
                findViewById<TextView>(R.id.tvRecordStatus).text = ResourceUtils.getString(R.string.doudou_community_recordview_01)
                findViewById<TextView>(R.id.tvRecordTips).text = ResourceUtils.getString(R.string.doudou_community_recordview_02)
                // Ticks 1 to 600 arrive every 100 ms after a 1 ms delay. Tick 37 gives 3700 ms,
                // which shows "00:03" with audioSecond 3.
                timerDisposable = Observable.intervalRange(1, 600, 1, 100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            findViewById<CircleBarView>(R.id.circleBar).setProgressNum(it.toFloat())
                            recordedMillis = it.toInt() * 100
                            findViewById<SuperTextView>(R.id.tvRecordTime).text = timeFormat.format(recordedMillis)
                            audioSecond = recordedMillis / 1000
                            if (it == 600L) {
                                // On the final tick, at 60 s, the recording is completed with
                                // false, the same as a manual stop of one second or more.
                                audioRecorder.completeRecord(false)
                            }
                        }
                findViewById<ImageButton>(R.id.ibRecord).setImageResource(R.drawable.ic_community_end_record)
            } else if (recordState == 1) { // 结束录音
                // Stays in state 1 until a recorder callback changes it. A recording under 1000
                // ms, which is fewer than 10 ticks, is completed with true.
                audioRecorder.completeRecord(recordedMillis < 1000)
            } else if (recordState == 2) { // 播放
                // State 3 returns to 2 through onCompletion or onInterrupt.
                recordState = 3
                findViewById<TextView>(R.id.tvRecordStatus).text = ResourceUtils.getString(R.string.doudou_community_recordview_03)
                findViewById<TextView>(R.id.tvRecordTips).text = ResourceUtils.getString(R.string.doudou_community_recordview_04)
                CommunityManager.setVoiceUrl(audioFile?.path)
                CommunityManager.setVoiceListener(this)
                CommunityManager.startPlayback()
                findViewById<ImageButton>(R.id.ibRecord).setImageResource(R.drawable.ic_community_end_record)
            } else if (recordState == 3) { // 停止播放
                // Only stops the player. The state change back to 2 comes through the playback
                // callbacks.
                CommunityManager.stopPlayback()
            }
        }
        findViewById<ImageView>(R.id.ivSave).setOnClickListener {
            // Hides the whole recorder before handing control to the save callback.
            visibility = View.GONE
            onSaveVoiceClick()
        }
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            reset()
        }
    }

    fun setOnSaveVoiceClick(onSaveVoiceClick: () -> Unit) {
        this.onSaveVoiceClick = onSaveVoiceClick
    }

    /**
     * Returns to state 0 and clears the file, timer, playback and labels. It does not call the
     * recorder itself, which is why onDetachedFromWindow checks isRecording separately.
     */
    fun reset() {
        audioFile = null
        timerDisposable?.dispose()
        recordState = 0
        CommunityManager.stopPlayback()
        findViewById<ImageButton>(R.id.ibRecord).setImageResource(R.drawable.ic_community_record)
        findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        findViewById<CircleBarView>(R.id.circleBar).setProgressNum(0.0F)
        findViewById<CircleBarView>(R.id.circleBar).setMaxNum(600f)
        findViewById<SuperTextView>(R.id.tvRecordTime).text = "00:00"
        findViewById<TextView>(R.id.tvRecordTips).text = ResourceUtils.getString(R.string.doudou_community_recordview_05)
        findViewById<TextView>(R.id.tvRecordStatus).text = ResourceUtils.getString(R.string.doudou_community_recordview_06)
        audioSecond = 0
        recordedMillis = 0
    }

    override fun onRecordReady() {}

    override fun onRecordStart(file: File?, recordType: RecordType?) {}

    /**
     * Keeps the file and moves to state 2. The delete and save icons appear only from here on.
     */
    override fun onRecordSuccess(file: File, duration: Long, recordType: RecordType?) {
        audioFile = file
        recordState = 2
        timerDisposable?.dispose()
        findViewById<TextView>(R.id.tvRecordStatus).text = ResourceUtils.getString(R.string.doudou_community_recordview_09)
        findViewById<TextView>(R.id.tvRecordTips).text = ResourceUtils.getString(R.string.doudou_community_recordview_010)
        findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibRecord).setImageResource(R.drawable.ic_community_play_record)
    }

    /**
     * A failed recording shows a toast and drops back to the idle state.
     */
    override fun onRecordFail() {
        ToastUtils.show(ResourceUtils.getString(R.string.doudou_community_recordview_012))
        reset()
    }

    /**
     * A cancelled recording shows a toast and drops back to the idle state.
     */
    override fun onRecordCancel() {
        ToastUtils.show(ResourceUtils.getString(R.string.doudou_community_recordview_011))
        reset()
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The timer is disposed first so no further tick calls completeRecord after detachment.
        timerDisposable?.dispose()
        if (audioRecorder.isRecording) {
            // Passes true when the view leaves the window while recording is still under way.
            audioRecorder.completeRecord(true)
        }
    }

    override fun onPrepared() {
        VoiceEventDispatcher.dispatchPrepared(this)
    }

    override fun onPlaying(position: Long) {
        // Counts down from the recorded length by the playback position, taken as milliseconds. At
        // 5000 ms recorded and position 1200, the label shows "00:03".
        findViewById<SuperTextView>(R.id.tvRecordTime).text = timeFormat.format(recordedMillis - position)
    }

    override fun onCompletion() {
        // Going back to state 2 lets the next tap replay the same file.
        recordState = 2
        findViewById<TextView>(R.id.tvRecordStatus).text = ResourceUtils.getString(R.string.doudou_community_recordview_07)
        findViewById<TextView>(R.id.tvRecordTips).text = ResourceUtils.getString(R.string.doudou_community_recordview_08)
        findViewById<ImageButton>(R.id.ibRecord).setImageResource(R.drawable.ic_community_play_record)
    }

    override fun onInterrupt() {
        onCompletion()
    }

    override fun onError(error: String?) {
        VoiceEventDispatcher.dispatchError(this, error)
    }
}
