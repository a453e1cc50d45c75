/*
 * Handles hardware keys on the search field. Enter starts a search, or shows a toast when there is
 * no network. Clear removes the last character.
 */
package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.AppUtils;

class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        Log.e("aaaaa", "" + keyCode);
        // Only ACTION_DOWN events act, so one key press triggers one search, not one for the down
        // event and another for the up event.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
                fragment.search();
                // search() hides the keyboard. Focus is given back to the search field 200 ms
                // later through KeyFocusRunnable.
                new Handler().postDelayed(new KeyFocusRunnable(this), 200);
            } else
                AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));

            handled = true;
        } else if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_CLEAR)) {
            try {
                // Clear works as a backspace. For example, "abc" becomes "ab" and the cursor moves
                // to the end. Empty text is left unchanged, but the key is still consumed.
                if (fragment.searchInput.getText().length() > 0) {
                    fragment.searchInput.setText(fragment.searchInput.getText().toString().substring(0, fragment.searchInput.getText().length() - 1));
                    fragment.searchInput.setSelection(fragment.searchInput.getText().length());
                }
            } catch (Exception e) {

            }

            // Clear is consumed even when there was no text to remove. Every other key returns
            // false, so normal text entry still works.
            handled = true;
        }
        return handled;
    }
}
