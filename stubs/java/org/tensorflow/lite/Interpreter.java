package org.tensorflow.lite;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the TensorFlow Lite runtime, whose native library is built for Android devices
 * only. It reads the model file and runs no model: it recognises nothing, so every output token
 * is Whisper's (multilingual) end-of-text token.
 */
public final class Interpreter implements AutoCloseable {
    private static final int END_OF_TEXT = 50257;

    private final byte[] model;

    public Interpreter(File modelFile) {
        try {
            model = Files.readAllBytes(modelFile.toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the model file " + modelFile, e);
        }
    }

    public void run(Object input, Object output) {
        if (!(output instanceof int[][])) {
            throw new IllegalArgumentException("The stand-in gives token ids only: int[][] output");
        }
        for (int[] row : (int[][]) output) {
            Arrays.fill(row, END_OF_TEXT);
        }
    }

    @Override
    public void close() {
    }
}
