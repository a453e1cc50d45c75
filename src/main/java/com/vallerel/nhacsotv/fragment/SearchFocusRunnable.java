package com.vallerel.nhacsotv.fragment;

/**
 * Delayed focus request for the search field, posted by focusContent.
 */
class SearchFocusRunnable implements Runnable {
    final SearchFragment fragment;

    SearchFocusRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchInput.requestFocus();
    }
}
