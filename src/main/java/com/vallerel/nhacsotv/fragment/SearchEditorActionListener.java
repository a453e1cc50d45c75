/*
 * Starts a search when the soft keyboard's action button is pressed on the search field, or shows
 * a toast when there is no network.
 */
package com.vallerel.nhacsotv.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.AppUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Both the Search and the Previous IME actions trigger a search. The action is reported as
        // handled whether or not the network was available. Any other action returns false, so the
        // default IME handling still runs.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_PREVIOUS)) {
            if (AppUtils.isNetworkAvailable(this.fragment.getActivity()))
                fragment.search();
            else
                AppUtils.showToast(this.fragment.getActivity(), fragment.getString(R.string.please_connect_internet));

            handled = true;
        }
        return handled;
    }
}
