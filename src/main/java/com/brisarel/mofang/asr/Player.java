/*
 * Wraps one MediaPlayer per file: initializePlayer prepares it synchronously, startPlayback starts
 * it and notifies the listener, and stopPlayback releases it and notifies again. Reaching the end
 * of the file goes through stopPlayback too, so the listener hears onPlaybackStopped both on a
 * manual stop and at the natural end. Because the player is released and cleared each time,
 * initializePlayer must run again before each replay.
 */
package com.brisarel.mofang.asr;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a WAV file and reports when playback starts and stops, also when the file ends.
 */
public class Player {
    private static final String TAG = "Player";

    public interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }

    private MediaPlayer mMediaPlayer;
    private PlaybackListener mListener;

    public Player(Context context) {
    }

    public void setListener(PlaybackListener listener) {
        mListener = listener;
    }

    public void initializePlayer(String filePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "initializePlayer: can't play " + filePath, e);
            // If prepare fails, the new player is released and mMediaPlayer keeps its earlier
            // value, so startPlayback on a Player that was never prepared does nothing.
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> stopPlayback());
        mMediaPlayer = mediaPlayer;
    }

    public void startPlayback() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        if (mListener != null) {
            mListener.onPlaybackStarted();
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        if (mListener != null) {
            mListener.onPlaybackStopped();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
