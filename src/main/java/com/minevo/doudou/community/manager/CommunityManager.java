package com.minevo.doudou.community.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minevo.doudou.community.voice.VoicePlaybackListener;
import com.minevo.xchat_android_core.community.CommentBean;

/**
 * Plays the voice clips of the community (a dynamic's voice, or the clip just recorded for a new
 * dynamic), one at a time: the view that starts a clip becomes the listener; stopping, entering a
 * room or leaving a page interrupts the clip and tells that listener.
 */
public final class CommunityManager {

    /** How often the listener is told the playing position. */
    private static final long PROGRESS_INTERVAL = 100;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static MediaPlayer player;
    private static VoicePlaybackListener listener;
    private static String voiceUrl;
    private static boolean playing;
    private static CommentBean addedComment;

    private static final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playing && player != null) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private CommunityManager() {
    }

    /** Makes the player ready before the first clip is played. */
    public static void init() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) {
                    listener.onPrepared();
                }
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            });
            player.setOnCompletionListener(mp -> {
                finish();
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                finish();
                mp.reset();
                if (listener != null) {
                    listener.onError("what=" + what + ", extra=" + extra);
                }
                return true;
            });
        }
    }

    /** True between init (or the first playback) and release. */
    public static boolean isActive() {
        return player != null;
    }

    public static void setVoiceUrl(String url) {
        voiceUrl = url;
    }

    public static void setVoiceListener(VoicePlaybackListener voiceListener) {
        listener = voiceListener;
    }

    /** Plays the clip set by setVoiceUrl; a missing clip is reported to the listener as an error. */
    public static void startPlayback() {
        init();
        // A clip still playing is dropped quietly: its listener has already been replaced.
        finish();
        if (TextUtils.isEmpty(voiceUrl)) {
            if (listener != null) {
                listener.onError("no voice url");
            }
            return;
        }
        try {
            player.reset();
            player.setDataSource(voiceUrl);
            playing = true;
            player.prepareAsync();
        } catch (Exception e) {
            finish();
            player.reset();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    /** Stops the clip being played, if any, and tells its listener it was interrupted. */
    public static void stopPlayback() {
        if (!playing) {
            return;
        }
        finish();
        if (player != null) {
            player.reset();
        }
        if (listener != null) {
            listener.onInterrupt();
        }
    }

    /** A room's voice takes over: the community clip stops. */
    public static void onEnterRoom() {
        stopPlayback();
    }

    /** Stops playback and forgets the clip and its listener (a page showing clips goes away). */
    public static void clear() {
        stopPlayback();
        listener = null;
        voiceUrl = null;
    }

    /** Keeps the comment just added on the dynamic being viewed; null when that page is left. */
    public static void dynamicCommentAdd(CommentBean comment) {
        addedComment = comment;
    }

    /** Stops everything and frees the player (on logout). */
    public static void release() {
        clear();
        addedComment = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static void finish() {
        playing = false;
        handler.removeCallbacks(progressTask);
    }
}
