/*
 * Tests recording, playback and Whisper recognition through the bridge. recordWave writes a 16 kHz
 * mono sine tone to the wave path the app uses. One test instead feeds the tone through
 * Robolectric's AudioRecord source and reads back the file the app writes. A recognition result
 * reaches the page as a loaded asr(...) URL. In every test that checks recognised text it is
 * empty, so asrOfNothing is the URL they expect.
 */
package com.brisarel.mofang.asr

import android.Manifest

import com.brisarel.mofang.AppTest

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.sin

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Recording, playback and recognition through the bridge; the microphone is fed through
 * Robolectric's AudioRecord.
 */
class AsrTest : AppTest() {
    private val wave get() = File(activity.getExternalFilesDir(null), "MicInput.wav")
    private val asrOfNothing = "javascript:asr(\"\");"

    /**
     * 1600 samples at 16000 Hz is 0.1 s of tone, with a peak of 8000.
     */
    private fun recordWave(samples: ShortArray = ShortArray(1600) { (sin(it * 0.05) * 8000).toInt().toShort() }) {
        // Each sample takes two bytes in little-endian order, as PCM WAV data needs.
        val pcm = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        samples.forEach { pcm.putShort(it) }
        WaveUtil.createWaveFile(wave.path, pcm.array(), 16000, 1)
    }

    @Test
    fun startRecordingAsksForTheMicrophoneFirst() {
        // Without the microphone permission, startRecording returns false and requests
        // RECORD_AUDIO.
        assertFalse(android.startRecording())
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun recordingThenStopWritesTheWaveAndRecognisesIt() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val fed = ShortArray(4000) { (sin(it * 0.05) * 8000).toInt().toShort() }
        val read = AtomicInteger()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Hands out the fed samples in order and returns 0 once all 4000 have been read.
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                val n = minOf(sizeInShorts, fed.size - read.get())
                System.arraycopy(fed, read.get(), audioData, offsetInShorts, n)
                read.addAndGet(n)
                return n
            }
        })
        assertTrue(android.startRecording())
        // Stopping only after every sample has been read makes sure the wave holds all of them.
        waitFor("the fed samples") { read.get() == fed.size }
        android.stopRecording()

        val samples = WaveUtil.getSamples(wave.path)
        // Samples come back as value/32768 and are compared exactly: 8000 gives 0.244140625.
        assertArrayEquals(FloatArray(fed.size) { fed[it] / 32768f }, samples, 0f)
        waitFor("asr on the page") { page.lastLoadedUrl == asrOfNothing }
    }

    @Test
    fun startTranscriptionPassesTheResultToThePage() {
        recordWave()
        android.startTranscription("")
        waitFor("asr on the page") { page.lastLoadedUrl == asrOfNothing }
        assertTrue(logged("MainActivity", "Update is received, Message: Processing done...!"))
    }

    @Test
    fun stopTranscriptionStopsBeforeAResult() {
        recordWave()
        android.startTranscription("")
        android.stopTranscription()
        waitFor("the stop") { logged("Whisper", "Transcription stopped") }
        // Stopping before a result means the page never gets an asr load and keeps its start URL.
        assertEquals("file:///android_asset/dist/index.html", page.lastLoadedUrl)
    }

    @Test
    fun transcribingAMissingFileSaysSo() {
        // No wave has been recorded, so the file is missing.
        android.startTranscription("")
        waitFor("the message") { logged("MainActivity", "File not found error...!") }
    }

    @Test
    fun asrLoadsTheBridgeModelAndRecognises() {
        recordWave()
        // asr returns an empty string at once, and the recognised text reaches the page later.
        assertEquals("", android.asr())
        waitFor("asr on the page") { page.lastLoadedUrl == asrOfNothing }
        assertTrue(logged("Whisper", "loadModel: whisper-tiny.tflite with 0 tokens"))
    }

    @Test
    fun playbackPlaysTheRecordingAndASecondCallStopsIt() {
        recordWave()
        // The recording lasts 1000 ms and has no preparing delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wave.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        android.playback()
        assertTrue(logged("MainActivity", "onPlaybackStarted: "))
        android.playback()
        assertTrue(logged("MainActivity", "onPlaybackStopped: "))

        ShadowLog.clear()
        android.playback()
        // Running the main looper for 2 s plays past the 1000 ms, so playback stops by itself.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(logged("MainActivity", "onPlaybackStopped: "))
    }

    @Test
    fun decodingStopsAtTheEndOfText() {
        val vocab = File(activity.cacheDir, "vocab.bin")
        val tokens = listOf("Hello", " world", "!").map { it.toByteArray() }
        val buffer = ByteBuffer.allocate(20 + tokens.sumOf { 4 + it.size }).order(ByteOrder.LITTLE_ENDIAN)
        // After four header ints, the last of which is the token count, each token is written as a
        // length followed by its bytes.
        buffer.putInt(0x5553454e).putInt(0).putInt(0).putInt(tokens.size)
        tokens.forEach { buffer.putInt(it.size).put(it) }
        vocab.writeBytes(buffer.array())
        val model = File(activity.cacheDir, "model.tflite").apply { writeBytes(ByteArray(0)) }

        val whisper = Whisper(activity)
        whisper.loadModel(model, vocab, true)
        // Ids 0 and 1 give "Hello" and " world", 50258 and 50259 add no text, and 50257 ends
        // decoding, so token 2 ("!") is never reached.
        assertEquals("Hello world", whisper.decode(intArrayOf(50258, 50259, 0, 1, 50257, 2)))
    }
}
