// Stand-in for the Zego AVKit SDK (com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor), which is not
// served. Once started it reports, every cycle on the main thread, the levels of the streams the room plays
// and of the own stream while it is published (see ZegoAudioRoom for where the levels come from).
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoaudioroom.ZegoAudioRoom;

public class ZegoSoundLevelMonitor {

    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int cycleMillis = 200;
    private volatile IZegoSoundLevelCallback callback;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            IZegoSoundLevelCallback cb = callback;
            if (cb != null) {
                cb.onSoundLevelUpdate(ZegoAudioRoom.playSoundLevels());
                ZegoSoundLevelInfo own = ZegoAudioRoom.captureSoundLevel();
                if (own != null) {
                    cb.onCaptureSoundLevelUpdate(own);
                }
            }
            synchronized (ZegoSoundLevelMonitor.this) {
                if (running) {
                    main.postDelayed(this, cycleMillis);
                }
            }
        }
    };

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    /** The reporting period in ms; the SDK takes 100-3000. */
    public boolean setCycle(int millis) {
        if (millis < 100 || millis > 3000) {
            return false;
        }
        cycleMillis = millis;
        return true;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public synchronized boolean start() {
        if (!running) {
            running = true;
            main.postDelayed(tick, cycleMillis);
        }
        return true;
    }

    public synchronized boolean stop() {
        running = false;
        main.removeCallbacks(tick);
        return true;
    }
}
