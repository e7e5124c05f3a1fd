/*
 * Immutable settings that ExtAudioRecorder reads, built through Builder. Only the uncompressed
 * flag can be set; the rest keep their defaults: microphone source, 44100 Hz, mono, 16-bit PCM.
 */
package com.minevo.xchat_android_library.record;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * Settings of an {@link ExtAudioRecorder}: uncompressed (PCM into a WAV file) or compressed
 * (MediaRecorder), source, sample rate, channel and encoding.
 */
public class AudioRecordConfig {

    /**
     * Package-private so that ExtAudioRecorder reads the fields directly. True picks AudioRecord
     * writing a WAV file; false picks MediaRecorder.
     */
    final boolean uncompressed;
    final int audioSource;
    final int sampleRate;
    final int channelConfig;
    final int audioFormat;

    private AudioRecordConfig(Builder builder) {
        uncompressed = builder.uncompressed;
        audioSource = builder.audioSource;
        sampleRate = builder.sampleRate;
        channelConfig = builder.channelConfig;
        audioFormat = builder.audioFormat;
    }

    public static class Builder {
        private boolean uncompressed;
        private int audioSource = MediaRecorder.AudioSource.MIC;
        private int sampleRate = 44100;
        private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        public Builder setUncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        public AudioRecordConfig build() {
            return new AudioRecordConfig(this);
        }
    }
}
