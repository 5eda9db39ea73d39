/*
 * Captures microphone audio on a worker thread that start spawns. Each read is scaled to floats
 * for the listener and also kept in memory as 16-bit little-endian bytes. stop clears the shared
 * flag and the loop ends. The AudioRecord is then released and the whole buffer is written as a
 * WAV to the path from setFilePath, and only after that does stop return. Listener callbacks run
 * on the worker thread.
 */
package com.brisarel.mofang.asr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the microphone at 16 kHz, mono, 16-bit on its own thread into a WAV file.
 */
public class Recorder {
    private static final String TAG = "Recorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public interface RecorderListener {
        void onUpdateReceived(String message);

        void onDataReceived(float[] samples);
    }

    /**
     * Set by start and cleared by stop; compareAndSet makes a second start a no-op while a
     * recording runs.
     */
    private final AtomicBoolean mInProgress = new AtomicBoolean(false);
    private RecorderListener mListener;
    private String mFilePath;
    private Thread mThread;

    public Recorder(Context context) {
    }

    public void setListener(RecorderListener listener) {
        mListener = listener;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public boolean isInProgress() {
        return mInProgress.get();
    }

    public void start() {
        if (!mInProgress.compareAndSet(false, true)) {
            Log.d(TAG, "Recording is already in progress...");
            return;
        }
        mThread = new Thread(this::record);
        mThread.start();
    }

    /**
     * Stops recording and returns once the WAV file is written.
     */
    public void stop() {
        mInProgress.set(false);
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    @SuppressLint("MissingPermission")
    private void record() {
        // At least SAMPLE_RATE / 5 = 3200 bytes, i.e. 1600 samples or 0.1 s at 16 kHz mono; the
        // short buffer holds half the byte count because each sample takes two bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), SAMPLE_RATE / 5);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        short[] buffer = new short[bufferSize / 2];
        audioRecord.startRecording();
        sendUpdate("Recording started...");
        while (mInProgress.get()) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            // Zero or negative counts are skipped and the loop keeps polling until the flag
            // clears.
            if (read <= 0) {
                continue;
            }
            float[] samples = new float[read];
            for (int i = 0; i < read; i++) {
                // Dividing by 32768 maps -32768 to -1.0 and 32767 to about 0.99997; the two writes
                // store the low byte, then the high byte, so -2 (0xFFFE) becomes FE FF.
                samples[i] = buffer[i] / 32768.0f;
                pcm.write(buffer[i] & 0xff);
                pcm.write((buffer[i] >> 8) & 0xff);
            }
            if (mListener != null) {
                mListener.onDataReceived(samples);
            }
        }
        audioRecord.stop();
        audioRecord.release();
        try {
            WaveUtil.createWaveFile(mFilePath, pcm.toByteArray(), SAMPLE_RATE, 1);
            sendUpdate("Recording done...!");
        } catch (IOException e) {
            Log.e(TAG, "Recording could not be saved", e);
            sendUpdate("Recording failed...!");
        }
    }

    private void sendUpdate(String message) {
        if (mListener != null) {
            mListener.onUpdateReceived(message);
        }
    }
}
