/*
 * The contract that a VideoControllerView calls into. It has playback queries and commands shaped
 * like MediaController's, plus the next, previous and extra buttons, notice of showing or hiding,
 * and the raw touch events of the next and previous buttons.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.MotionEvent;

/**
 * The player that a VideoControllerView drives.
 */
public interface PlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    boolean canPause();

    boolean canSeekForward();

    boolean canSeekBackward();

    /**
     * The controller's next button.
     */
    void playNext();

    /**
     * The controller's previous button.
     */
    void playPrevious();

    /**
     * The controller's extra button.
     */
    void playExtra();

    /**
     * The controller has been shown or hidden.
     */
    void setControllerVisible(boolean visible);

    /**
     * Gets the MotionEvent itself, so an implementation can tell a press from a release.
     */
    void onNextTouch(MotionEvent event);

    void onPreviousTouch(MotionEvent event);
}
