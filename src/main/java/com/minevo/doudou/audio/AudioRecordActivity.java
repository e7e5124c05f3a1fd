/*
 * Drives one NIM AudioRecorder from a single toggle button and keeps only the last finished take.
 * The recorder calls back into this activity. A start clears the kept file and disables save. A
 * success stores the file and its whole seconds and enables save. A failure or cancel clears the
 * file. Reaching the cap ends the take like a normal stop, so a full-length recording is kept.
 */
package com.minevo.doudou.audio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * Records the user's voice introduction, up to 60 seconds: the button starts and ends a take (a
 * new take replaces the last one); confirm returns RESULT_OK with the file ("audio_path") and its
 * length in seconds ("audio_duration").
 */
public class AudioRecordActivity extends BaseActivity implements IAudioRecordCallback {

    private static final int MAX_SECONDS = 60;

    private AudioRecorder audioRecorder;
    private TextView timeView;
    private TextView saveView;
    private File audioFile;
    private int audioSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiorecord);
        initTitleBar(getString(R.string.audio_record_title));
        timeView = findViewById(R.id.tv_record_time);
        saveView = findViewById(R.id.tv_save);
        ImageButton recordButton = findViewById(R.id.ib_record);
        // AAC output, capped at MAX_SECONDS; passing this as the callback is what routes the
        // recorder's events to the methods below.
        audioRecorder = new AudioRecorder(this, RecordType.AAC, MAX_SECONDS, this);
        recordButton.setOnClickListener(v -> {
            if (audioRecorder.isRecording()) {
                // false means the take is not cancelled, so it arrives through onRecordSuccess.
                audioRecorder.completeRecord(false);
            } else {
                audioRecorder.startRecord();
            }
        });
        saveView.setOnClickListener(v -> {
            // Nothing is returned until a take has succeeded; tapping save before that leaves the
            // screen open.
            if (audioFile == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("audio_path", audioFile.getAbsolutePath());
            data.putExtra("audio_duration", audioSeconds);
            setResult(RESULT_OK, data);
            finish();
        });
        showSeconds(0);
    }

    private void showSeconds(int seconds) {
        timeView.setText(getString(R.string.audio_record_seconds, seconds));
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // The previous take is dropped as soon as a new one starts, so a failed retake leaves
        // nothing to confirm rather than the old file.
        this.audioFile = null;
        saveView.setEnabled(false);
        showSeconds(0);
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        this.audioFile = audioFile;
        // audioLength is in milliseconds and is truncated to whole seconds, so 59,800 ms becomes
        // 59.
        audioSeconds = (int) (audioLength / 1000);
        showSeconds(audioSeconds);
        saveView.setEnabled(true);
    }

    @Override
    public void onRecordFail() {
        audioFile = null;
        saveView.setEnabled(false);
    }

    @Override
    public void onRecordCancel() {
        onRecordFail();
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        // Finishing instead of cancelling keeps the capped take, for example a full 60-second
        // intro.
        audioRecorder.completeRecord(false);
    }

    @Override
    protected void onDestroy() {
        // true cancels a take still running, so the recorder stops and no result is expected once
        // the screen is gone.
        if (audioRecorder.isRecording()) {
            audioRecorder.completeRecord(true);
        }
        super.onDestroy();
    }
}
