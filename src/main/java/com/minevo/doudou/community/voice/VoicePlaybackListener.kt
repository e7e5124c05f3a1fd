package com.minevo.doudou.community.voice

/**
 * Told how the community voice clip handed to CommunityManager plays: prepared, the position while
 * playing (ms), finished, stopped early, or failed.
 */
interface VoicePlaybackListener {

    fun onPrepared()

    fun onPlaying(position: Long)

    fun onCompletion()

    fun onInterrupt()

    fun onError(error: String?)
}
