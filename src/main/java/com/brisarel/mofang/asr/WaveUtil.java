/*
 * Writes a fixed 44-byte WAV header in front of raw 16-bit PCM, and reads samples back assuming
 * that same fixed layout, which is how Recorder saves audio and Whisper loads it.
 */
package com.brisarel.mofang.asr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Reads and writes 16-bit PCM WAV files.
 */
public class WaveUtil {
    private static final int HEADER_SIZE = 44;

    public static void createWaveFile(String filePath, byte[] pcm, int sampleRate, int channels) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // Byte rate and block align for 16-bit samples, e.g. 16000 Hz mono gives 32000 bytes per
        // second and 2-byte frames.
        header.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(header.array());
            out.write(pcm);
        }
    }

    /**
     * Returns the samples of a 16-bit PCM WAV file scaled to [-1, 1), channels averaged.
     */
    public static float[] getSamples(String filePath) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(new File(filePath).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Channel count sits at offset 22 of the fixed header, and data is taken to start at byte
        // 44.
        int channels = buffer.getShort(22);
        // Bytes short of a full frame are dropped, e.g. a 32045-byte mono file gives (32045 - 44)
        // / 2 = 16000 samples.
        int count = (buffer.limit() - HEADER_SIZE) / (2 * channels);
        float[] samples = new float[count];
        buffer.position(HEADER_SIZE);
        for (int i = 0; i < count; i++) {
            float sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += buffer.getShort() / 32768.0f;
            }
            // Stereo values 16384 and 0 average to (0.5 + 0) / 2 = 0.25.
            samples[i] = sum / channels;
        }
        return samples;
    }
}
