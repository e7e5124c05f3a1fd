package com.minevo.doudou.community.voice

import com.minevo.xchat_android_library.utils.LogUtil

/**
 * The shared handling of the playback events that a view does not act on itself: they are written
 * to the log with the listener that received them.
 */
object VoiceEventDispatcher {

    @JvmStatic
    fun dispatchPrepared(listener: VoicePlaybackListener) {
        LogUtil.print("voice prepared: " + listener.javaClass.simpleName)
    }

    @JvmStatic
    fun dispatchPlaying(listener: VoicePlaybackListener, position: Long) {
        LogUtil.print("voice playing at " + position + " ms: " + listener.javaClass.simpleName)
    }

    @JvmStatic
    fun dispatchError(listener: VoicePlaybackListener, error: String?) {
        LogUtil.print("voice error " + error + ": " + listener.javaClass.simpleName)
    }
}
