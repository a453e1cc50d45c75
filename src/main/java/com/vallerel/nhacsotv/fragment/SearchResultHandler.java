/*
 * Receives SearchApi's answer. A non-null message object is taken as the SearchResult and handed
 * to the fragment's showResults. A null object shows the error text. The progress bar is hidden in
 * both cases.
 */
package com.vallerel.nhacsotv.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.SearchResult;

@SuppressLint("HandlerLeak")
class SearchResultHandler extends Handler {
    final SearchFragment fragment;

    SearchResultHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A failure while casting the object or building the grids is caught, so the progress bar
        // below is still hidden.
        if (msg.obj != null) {
            try {
                fragment.searchResult = new SearchResult();
                fragment.searchResult = (SearchResult) msg.obj;

                fragment.showResults();
            } catch (Exception e) {

            }
        } else {
            if (fragment.errorText != null) {
                fragment.errorText.setVisibility(View.VISIBLE);
            }
        }

        // The null check guards the case where initViews has not set the progress bar.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
