/*
 * Stand-in for ExoPlayer v1's ExoPlayer, which no registry here serves: only the playback state
 * values the app reads. The app plays through its own playback.PlayerWrapper.
 */
package com.google.android.exoplayer;

public interface ExoPlayer {
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
}
