/*
 * Records audio to one file through one of two engines, chosen by the config's uncompressed flag.
 * In the PCM path, prepare reserves a blank 44-byte header and a background thread appends raw
 * samples while counting bytes. stop then joins that thread and writes the RIFF/WAVE header over
 * the blank with the final count. In the MediaRecorder path the framework writes the whole file. A
 * failed prepare releases everything and throws IllegalStateException.
 */
package com.minevo.xchat_android_library.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a file: uncompressed as PCM in a WAV file (AudioRecord, the WAV
 * header is finished on stop), or compressed through MediaRecorder (AAC in an MPEG-4 file).
 * Order of calls: setOutputFile, prepare, start, stop, release.
 */
public class ExtAudioRecorder {

    private static final String TAG = "ExtAudioRecorder";
    /**
     * Size of the canonical PCM WAV header: a 12-byte RIFF chunk, a 24-byte fmt chunk and an
     * 8-byte data chunk header.
     */
    private static final int HEADER_SIZE = 44;

    private final AudioRecordConfig config;
    private String outputFile;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    private RandomAccessFile wavFile;
    private Thread readThread;
    /**
     * Volatile because stop and release clear it on the caller's thread while readLoop polls it on
     * its own thread.
     */
    private volatile boolean recording;
    private int bufferSize;
    /**
     * Bytes of sample data written so far. The header reads it only after readLoop has been
     * joined.
     */
    private long dataSize;

    public ExtAudioRecorder(AudioRecordConfig config) {
        this.config = config;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void prepare() {
        try {
            if (config.uncompressed) {
                bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
                // getMinBufferSize returns a negative error code for an unsupported setting. The
                // fallback is sampleRate times 2 bytes, e.g. 88200 bytes at 44100 Hz.
                if (bufferSize <= 0) {
                    bufferSize = config.sampleRate * 2;
                }
                audioRecord = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig,
                        config.audioFormat, bufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IOException("microphone not initialized");
                }
                wavFile = new RandomAccessFile(outputFile, "rw");
                // Truncates any older file, then writes zero bytes where the header goes, so
                // samples start at byte 44.
                wavFile.setLength(0);
                wavFile.write(new byte[HEADER_SIZE]);
                dataSize = 0;
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(config.audioSource);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(outputFile);
                mediaRecorder.prepare();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepare failed", e);
            // Frees whatever was created before the failure, before the exception reaches the
            // caller.
            release();
            throw new IllegalStateException("prepare failed", e);
        }
    }

    public void start() {
        // Without a successful prepare neither engine exists, and start does nothing.
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            recording = true;
            readThread = new Thread(this::readLoop, TAG);
            readThread.start();
        } else if (mediaRecorder != null) {
            mediaRecorder.start();
            recording = true;
        }
    }

    private void readLoop() {
        byte[] buffer = new byte[bufferSize];
        while (recording) {
            int n = audioRecord.read(buffer, 0, buffer.length);
            // read returns 0 or a negative error code when nothing was read. Those results are
            // skipped and the loop polls again.
            if (n > 0) {
                try {
                    wavFile.write(buffer, 0, n);
                    dataSize += n;
                } catch (IOException e) {
                    Log.e(TAG, "write failed", e);
                    recording = false;
                }
            }
        }
    }

    public void stop() {
        if (!recording) {
            return;
        }
        // Cleared before audioRecord.stop so that readLoop leaves its loop. join then waits for
        // its last write before the header is written.
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            try {
                readThread.join();
                writeWavHeader();
            } catch (InterruptedException | IOException e) {
                Log.e(TAG, "stop failed", e);
            }
        } else if (mediaRecorder != null) {
            mediaRecorder.stop();
        }
    }

    private void writeWavHeader() throws IOException {
        int channels = config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = config.audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        // Example: 44100 Hz mono 16-bit gives 44100*1*16/8 = 88200 bytes per second, and a block
        // align of 1*16/8 = 2.
        int byteRate = config.sampleRate * channels * bits / 8;
        wavFile.seek(0);
        wavFile.writeBytes("RIFF");
        // The RIFF size is 36 plus the data bytes, i.e. the file length minus 8; 88200 data bytes
        // give 88236. reverseBytes turns RandomAccessFile's big-endian writes into the
        // little-endian order WAV uses.
        wavFile.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
        wavFile.writeBytes("WAVEfmt ");
        // A fmt chunk size of 16 and format code 1 mark plain PCM.
        wavFile.writeInt(Integer.reverseBytes(16));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeShort(Short.reverseBytes((short) channels));
        wavFile.writeInt(Integer.reverseBytes(config.sampleRate));
        wavFile.writeInt(Integer.reverseBytes(byteRate));
        wavFile.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
        wavFile.writeShort(Short.reverseBytes((short) bits));
        wavFile.writeBytes("data");
        wavFile.writeInt(Integer.reverseBytes((int) dataSize));
    }

    public void release() {
        // Can be called in any state. Clearing the flag first lets a running readLoop leave its
        // loop.
        recording = false;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (wavFile != null) {
            try {
                wavFile.close();
            } catch (IOException ignored) {
            }
            wavFile = null;
        }
    }
}
