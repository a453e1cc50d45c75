/*
 * Shows the soft keyboard for the search field, but only while the current search has no results
 * in any of the four categories. Once a search has results, gaining focus leaves the keyboard
 * hidden so D-pad navigation can continue.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SearchFocusChangeListener focusListener;
    final View view;

    ShowKeyboardRunnable(SearchFocusChangeListener focusListener, View view) {
        this.focusListener = focusListener;
        this.view = view;
    }

    @Override
    public void run() {
        // All four has-flags are false before the first search, so the keyboard appears on first
        // focus.
        if ((!focusListener.fragment.hasPlaylists) && (!focusListener.fragment.hasAlbums) && (!focusListener.fragment.hasVideos) && (!focusListener.fragment.hasSongs)) {
            ((InputMethodManager) focusListener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
