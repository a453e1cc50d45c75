/*
 * Receives playback failures, including data-source errors from prepare, as long as the player is
 * not released.
 */
package com.vallerel.nhacsotv.playback;

public interface ErrorListener {
    void onPlayerError(Exception e);
}
