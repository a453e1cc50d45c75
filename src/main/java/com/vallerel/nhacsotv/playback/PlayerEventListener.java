/*
 * PlayerWrapper always passes rotation 0 and pixel ratio 1f to onVideoSizeChanged, because
 * MediaPlayer reports only width and height.
 */
package com.vallerel.nhacsotv.playback;

/**
 * Told of PlayerWrapper's state changes; the states are ExoPlayer's STATE_* values.
 */
public interface PlayerEventListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
