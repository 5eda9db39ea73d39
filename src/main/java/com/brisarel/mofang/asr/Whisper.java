/*
 * Runs Whisper speech-to-text on one WAV file per start call. loadModel reads the mel filters and
 * token bytes from the vocabulary file and opens the TFLite interpreter, and setFilePath and
 * setAction choose the job. start then spawns a thread that computes log-mel features, runs the
 * model and decodes its token ids to text. Updates and the result reach the listener on that
 * worker thread. stop interrupts the worker, which checks for the interrupt after feature
 * extraction and again after inference.
 */
package com.brisarel.mofang.asr;

import android.content.Context;
import android.util.Log;

import org.tensorflow.lite.Interpreter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Transcribes a WAV file with a Whisper TFLite model on its own thread.
 * <p>
 * The vocabulary file holds, little-endian: the magic number, the mel filters (count, bins and
 * the floats), then the text tokens (count, then each as a length and its UTF-8 bytes).
 */
public class Whisper {
    private static final String TAG = "Whisper";

    public static final String ACTION_TRANSCRIBE = "TRANSCRIBE";

    public interface WhisperListener {
        void onUpdateReceived(String message);

        void onResultReceived(String result);
    }

    private static final int VOCAB_MAGIC = 0x5553454e;
    private static final int SAMPLE_RATE = 16000;
    private static final int N_FFT = 400;
    private static final int HOP_LENGTH = 160;
    /**
     * 480000 samples, 30 s at 16 kHz, giving 3000 frames at a 160-sample hop.
     */
    private static final int N_SAMPLES = SAMPLE_RATE * 30;
    private static final int N_FRAMES = N_SAMPLES / HOP_LENGTH;
    /**
     * Length of the row of token ids the model fills.
     */
    private static final int MAX_TOKENS = 448;

    private final AtomicBoolean mInProgress = new AtomicBoolean(false);
    private WhisperListener mListener;
    private Interpreter mInterpreter;
    /**
     * Mel filter weights stored row-major as [mel][bin], so filter m at bin k sits at m *
     * mBinCount + k.
     */
    private float[] mFilters;
    private int mMelCount;
    private int mBinCount;
    /**
     * UTF-8 bytes of each token, indexed by token id.
     */
    private byte[][] mTokens;
    private int mEndOfText;
    private String mFilePath;
    private String mAction;
    private Thread mThread;

    public Whisper(Context context) {
    }

    public void loadModel(File modelFile, File vocabFile, boolean isMultilingual) {
        try {
            // The vocabulary is read first; if that fails, no interpreter is opened and
            // threadFunction skips the job.
            loadVocab(vocabFile);
        } catch (IOException e) {
            Log.e(TAG, "loadModel: can't read " + vocabFile, e);
            return;
        }
        // The multilingual vocabulary has one more text token, so its end-of-text id is one higher.
        mEndOfText = isMultilingual ? 50257 : 50256;
        mInterpreter = new Interpreter(modelFile);
        Log.d(TAG, "loadModel: " + modelFile.getName() + " with " + mTokens.length + " tokens");
    }

    public void unloadModel() {
        if (mInterpreter != null) {
            mInterpreter.close();
            mInterpreter = null;
        }
    }

    public void setListener(WhisperListener listener) {
        mListener = listener;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public boolean isInProgress() {
        return mInProgress.get();
    }

    public void start() {
        if (!mInProgress.compareAndSet(false, true)) {
            Log.d(TAG, "Execution is already in progress...");
            return;
        }
        // The finally clears mInProgress even if the job throws, so start can run again.
        mThread = new Thread(() -> {
            try {
                threadFunction();
            } finally {
                mInProgress.set(false);
            }
        });
        mThread.start();
    }

    /**
     * Stops a running transcription; its result is not sent.
     */
    public void stop() {
        if (mThread != null) {
            // interrupt only raises a flag that the worker sees at its next isInterrupted check,
            // while mInProgress is cleared here at once.
            mThread.interrupt();
            mThread = null;
        }
        mInProgress.set(false);
    }

    private void threadFunction() {
        // A missing file sends an update and ends with no result; a wrong action or an unloaded
        // model ends with only a log line.
        if (mFilePath == null || !new File(mFilePath).exists()) {
            sendUpdate("Input file doesn't exist..!");
            return;
        }
        if (!ACTION_TRANSCRIBE.equals(mAction) || mInterpreter == null) {
            Log.d(TAG, "Nothing to do: action " + mAction + ", model loaded " + (mInterpreter != null));
            return;
        }
        sendUpdate("Processing...");
        try {
            String result = transcribe(WaveUtil.getSamples(mFilePath));
            // An interrupted run returns before any result and without the done update.
            if (Thread.currentThread().isInterrupted()) {
                Log.d(TAG, "Transcription stopped");
                return;
            }
            if (mListener != null) {
                mListener.onResultReceived(result);
            }
        } catch (IOException e) {
            Log.e(TAG, "Transcription failed", e);
        }
        // Also sent after an IOException, with no result before it.
        sendUpdate("Processing done...!");
    }

    private String transcribe(float[] samples) {
        float[][][] input = new float[1][][];
        // The input has shape [1][mel][3000] and the output is [1][448] token ids.
        input[0] = logMel(samples);
        if (Thread.currentThread().isInterrupted()) {
            return "";
        }
        int[][] output = new int[1][MAX_TOKENS];
        mInterpreter.run(input, output);
        return decode(output[0]);
    }

    /**
     * Whisper's input: 30 s of audio as log-mel features, [mel][frame], scaled as Whisper expects.
     */
    float[][] logMel(float[] samples) {
        float[] audio = new float[N_SAMPLES];
        // Shorter audio is zero-padded and longer audio is cut to 30 s. The spectrum below is a
        // direct DFT, costing 201 × 400 multiply-adds per frame over 3000 frames.
        System.arraycopy(samples, 0, audio, 0, Math.min(samples.length, N_SAMPLES));

        int bins = N_FFT / 2 + 1;
        double[] window = new double[N_FFT];
        double[][] cos = new double[bins][N_FFT];
        double[][] sin = new double[bins][N_FFT];
        for (int n = 0; n < N_FFT; n++) {
            // Periodic Hann window, which divides by N_FFT rather than N_FFT - 1.
            window[n] = 0.5 * (1 - Math.cos(2 * Math.PI * n / N_FFT));
            for (int k = 0; k < bins; k++) {
                cos[k][n] = Math.cos(2 * Math.PI * k * n / N_FFT);
                sin[k][n] = Math.sin(2 * Math.PI * k * n / N_FFT);
            }
        }

        // Only bins present in both the 201-bin spectrum and the filter rows are summed.
        int filterBins = Math.min(bins, mBinCount);
        float[][] mel = new float[mMelCount][N_FRAMES];
        double[] frame = new double[N_FFT];
        double[] power = new double[bins];
        double max = -Double.MAX_VALUE;
        for (int t = 0; t < N_FRAMES; t++) {
            // Frames are centred on t * hop, the audio mirrored at its edges.
            for (int n = 0; n < N_FFT; n++) {
                // Reflect padding: t = 0, n = 0 reads sample 200, the mirror of -200. Past the
                // end, index 480039 maps to 2 * 480000 - 2 - 480039 = 479959.
                int i = Math.abs(t * HOP_LENGTH + n - N_FFT / 2);
                if (i >= N_SAMPLES) {
                    i = 2 * N_SAMPLES - 2 - i;
                }
                frame[n] = audio[i] * window[n];
            }
            for (int k = 0; k < bins; k++) {
                double re = 0;
                double im = 0;
                for (int n = 0; n < N_FFT; n++) {
                    re += frame[n] * cos[k][n];
                    im -= frame[n] * sin[k][n];
                }
                power[k] = re * re + im * im;
            }
            for (int m = 0; m < mMelCount; m++) {
                double sum = 0;
                for (int k = 0; k < filterBins; k++) {
                    sum += mFilters[m * mBinCount + k] * power[k];
                }
                // The 1e-10 floor keeps log10 finite on silence, where it gives -10.
                double value = Math.log10(Math.max(sum, 1e-10));
                mel[m][t] = (float) value;
                max = Math.max(max, value);
            }
        }
        for (int m = 0; m < mMelCount; m++) {
            for (int t = 0; t < N_FRAMES; t++) {
                // Values are clamped to 8 below the global max, then shifted and scaled. With a
                // max of 2, anything below -6 becomes -6 and maps to -0.5, while 2 maps to 1.5.
                mel[m][t] = (float) ((Math.max(mel[m][t], max - 8.0) + 4.0) / 4.0);
            }
        }
        return mel;
    }

    /**
     * The text of the model's output tokens, up to the end-of-text token; special tokens are left out.
     */
    String decode(int[] tokens) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int token : tokens) {
            // Decoding stops at the first end-of-text id; ids above it and ids outside the table
            // are skipped.
            if (token == mEndOfText) {
                break;
            }
            if (token >= 0 && token < mTokens.length && token < mEndOfText) {
                text.write(mTokens[token], 0, mTokens[token].length);
            }
        }
        // Token bytes are joined before decoding, so a character whose UTF-8 bytes span two tokens
        // comes out whole.
        return new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private void loadVocab(File vocabFile) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(vocabFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (buffer.getInt() != VOCAB_MAGIC) {
            throw new IOException("not a vocabulary file: " + vocabFile);
        }
        mMelCount = buffer.getInt();
        mBinCount = buffer.getInt();
        mFilters = new float[mMelCount * mBinCount];
        buffer.asFloatBuffer().get(mFilters);
        // asFloatBuffer is a view with its own position, so the byte buffer is advanced by hand at
        // 4 bytes per float, e.g. 2 × 3 filters skip 24 bytes.
        buffer.position(buffer.position() + mFilters.length * 4);
        mTokens = new byte[buffer.getInt()][];
        for (int i = 0; i < mTokens.length; i++) {
            mTokens[i] = new byte[buffer.getInt()];
            buffer.get(mTokens[i]);
        }
    }

    private void sendUpdate(String message) {
        if (mListener != null) {
            mListener.onUpdateReceived(message);
        }
    }
}
