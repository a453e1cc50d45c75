/*
 * Logs playback events to the debug log with the time since startSession. startSession must run
 * first, or the times count from the zero of the elapsed-realtime clock. Each call to startSession
 * resets the base for all later entries.
 */
package com.vallerel.nhacsotv.playback;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs one playback session: its states, buffering and seeks, with the time since the session
 * started.
 */
public class PlayerCallbacks implements PlayerEventListener, BufferListener, ProgressListener {
    private static final String TAG = "PlayerCallbacks";
    private long sessionStart;

    public void startSession() {
        // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
        // changes, so the durations stay consistent.
        sessionStart = SystemClock.elapsedRealtime();
        Log.d(TAG, "start");
    }

    public void endSession() {
        Log.d(TAG, "end [" + elapsed() + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + elapsed() + ", " + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // This entry has no elapsed time, unlike the others.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Log.d(TAG, "buffered [" + elapsed() + ", " + percent + "%]");
    }

    @Override
    public void onSeekComplete(long positionMs) {
        Log.d(TAG, "seekComplete [" + elapsed() + ", " + positionMs + "]");
    }

    private String elapsed() {
        // Dividing by 1000f gives fractional seconds, e.g. 2500 ms after the start prints 2.5s.
        return (SystemClock.elapsedRealtime() - sessionStart) / 1000f + "s";
    }
}
