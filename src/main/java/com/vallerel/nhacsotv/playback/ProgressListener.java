/*
 * PlayerWrapper calls onSeekComplete with MediaPlayer's position once a seek ends.
 */
package com.vallerel.nhacsotv.playback;

public interface ProgressListener {
    /**
     * A seek has finished at this position.
     */
    void onSeekComplete(long positionMs);
}
