package com.vallerel.nhacsotv.playback;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * What a PlayerWrapper plays.
 */
public interface MediaSource {
    /**
     * Sets the source as the player's data source.
     */
    void attachTo(MediaPlayer player) throws IOException;
}
