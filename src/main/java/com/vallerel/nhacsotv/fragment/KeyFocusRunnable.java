/*
 * Gives focus back to the search field. SearchKeyListener posts this 200 ms after Enter starts a
 * search.
 */
package com.vallerel.nhacsotv.fragment;

class KeyFocusRunnable implements Runnable {
    final SearchKeyListener keyListener;

    KeyFocusRunnable(SearchKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void run() {
        keyListener.fragment.searchInput.requestFocus();
    }
}
