// Stand-in for the Zego AVKit SDK (com.zego.zegoavkit2.ZegoMediaPlayer), which is not served. It "plays" a
// local audio file without sound: the position runs with the clock (SystemClock.uptimeMillis) from start to
// the file's duration, pause/resume/stop act on it, and the events (load complete, start, pause, resume,
// stop, end, error) reach the callback on the main thread. The duration is the file's own when Android can
// read it (MediaMetadataRetriever), else estimated from its size at 128 kbit/s.
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class ZegoMediaPlayer {

    /** Error code given to onPlayError when the file cannot be opened. */
    private static final int ERROR_FILE_INVALID = -1;
    private static final long ASSUMED_BITS_PER_SECOND = 128_000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable endOfFile = this::reachEnd;
    private int index;
    private IZegoMediaPlayerWithIndexCallback callback;
    private int volume = 100;
    private boolean loaded;
    private boolean playing;
    private boolean repeat;
    private long durationMillis;
    /** Position when the clock last started (or stopped) counting. */
    private long basePosition;
    private long startedAt;

    /** type: the SDK's player type (1 = mixed into the published stream); index: which player. */
    public void init(int type, int index) {
        this.index = index;
    }

    public void uninit() {
        main.removeCallbacks(endOfFile);
        loaded = false;
        playing = false;
        callback = null;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    /** 0-100. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void start(String path, boolean repeat) {
        main.removeCallbacks(endOfFile);
        playing = false;
        loaded = false;
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            main.post(() -> {
                if (callback != null) {
                    callback.onPlayError(index, ERROR_FILE_INVALID);
                }
            });
            return;
        }
        this.repeat = repeat;
        durationMillis = durationOf(file);
        loaded = true;
        playing = true;
        basePosition = 0;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(endOfFile, durationMillis);
        main.post(() -> {
            if (callback != null) {
                callback.onLoadComplete(index);
                callback.onPlayStart(index);
            }
        });
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentDuration();
        playing = false;
        main.removeCallbacks(endOfFile);
        notifyLater(PAUSE);
    }

    public void resume() {
        if (!loaded || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(endOfFile, durationMillis - basePosition);
        notifyLater(RESUME);
    }

    public void stop() {
        if (!loaded) {
            return;
        }
        main.removeCallbacks(endOfFile);
        loaded = false;
        playing = false;
        basePosition = 0;
        notifyLater(STOP);
    }

    /** The play position in ms (0 when nothing is loaded). */
    public long getCurrentDuration() {
        if (!loaded) {
            return 0;
        }
        if (!playing) {
            return basePosition;
        }
        return Math.min(durationMillis, basePosition + SystemClock.uptimeMillis() - startedAt);
    }

    /** The length of the loaded file in ms (0 when nothing is loaded). */
    public long getDuration() {
        return loaded ? durationMillis : 0;
    }

    private void reachEnd() {
        if (repeat) {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            main.postDelayed(endOfFile, durationMillis);
            return;
        }
        loaded = false;
        playing = false;
        basePosition = 0;
        if (callback != null) {
            callback.onPlayEnd(index);
        }
    }

    private static final int PAUSE = 0;
    private static final int RESUME = 1;
    private static final int STOP = 2;

    private void notifyLater(int event) {
        main.post(() -> {
            IZegoMediaPlayerWithIndexCallback cb = callback;
            if (cb == null) {
                return;
            }
            if (event == PAUSE) {
                cb.onPlayPause(index);
            } else if (event == RESUME) {
                cb.onPlayResume(index);
            } else {
                cb.onPlayStop(index);
            }
        });
    }

    private static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null && Long.parseLong(millis) > 0) {
                return Long.parseLong(millis);
            }
        } catch (RuntimeException e) {
            // not readable as media here: estimate below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        return Math.max(1, file.length() * 8 * 1000 / ASSUMED_BITS_PER_SECOND);
    }
}
