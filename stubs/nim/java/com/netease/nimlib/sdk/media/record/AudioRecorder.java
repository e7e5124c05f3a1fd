// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.media.record.AudioRecorder): records a voice
// clip with android.media.MediaRecorder into the cache directory, up to maxDuration seconds.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            callback.onRecordReachedMaxTime(maxDuration);
            completeRecord(false);
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecord() {
        if (recorder != null) return;
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AAC) {
                r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception | Error e) {
            r.release();
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDuration > 0) handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /** Stops recording; cancel drops the file, otherwise onRecordSuccess gets it with its length in ms. */
    public void completeRecord(boolean cancel) {
        MediaRecorder r = recorder;
        if (r == null) return;
        recorder = null;
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            stopped = false;
        } finally {
            r.release();
        }
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            file.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }
}
