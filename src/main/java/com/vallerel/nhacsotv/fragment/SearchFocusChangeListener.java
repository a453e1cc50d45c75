/*
 * When the search field gains focus, posts ShowKeyboardRunnable to run 200 ms later. It does
 * nothing if the fragment has no view.
 */
package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The getView check skips posting once the fragment's view has been torn down.
        if ((hasFocus) && (fragment.getView() != null)) {
            new Handler().postDelayed(new ShowKeyboardRunnable(this, view), 200);
        }
    }
}
