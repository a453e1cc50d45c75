/*
 * Moves focus into the playlist grid and selects its first item. onDpadDown posts this 10 ms after
 * focus leaves the search field.
 */
package com.vallerel.nhacsotv.fragment;

class PlaylistFocusRunnable implements Runnable {
    final SearchFragment fragment;

    PlaylistFocusRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playlistGrid.requestFocus();
        fragment.playlistGrid.setSelectedPosition(0);
    }
}
