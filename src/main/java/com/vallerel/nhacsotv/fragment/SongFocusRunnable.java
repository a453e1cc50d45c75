/*
 * Moves focus into the song grid and selects its first item. onDpadDown posts it 10 ms after
 * requesting focus.
 */
package com.vallerel.nhacsotv.fragment;

class SongFocusRunnable implements Runnable {
    final SearchFragment fragment;

    SongFocusRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.songGrid.requestFocus();
        fragment.songGrid.setSelectedPosition(0);
    }
}
