package com.vallerel.nhacsotv.fragment;

/**
 * Selects the first album, after focus was requested in onDpadDown.
 */
class AlbumFocusRunnable implements Runnable {
    final SearchFragment fragment;

    AlbumFocusRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.albumGrid.setSelectedPosition(0);
    }
}
