package com.vallerel.nhacsotv.fragment;

/**
 * Selects the first video, after focus was requested in onDpadDown.
 */
class VideoFocusRunnable implements Runnable {
    final SearchFragment fragment;

    VideoFocusRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.videoGrid.setSelectedPosition(0);
    }
}
