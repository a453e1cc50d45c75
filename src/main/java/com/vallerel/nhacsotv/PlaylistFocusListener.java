/*
 * Scales a view up through AppUtils when it gains focus and back down when it loses focus, so the
 * focused item stands out on the screen.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class PlaylistFocusListener implements View.OnFocusChangeListener {
    final PlaylistDetailActivity activity;

    PlaylistFocusListener(PlaylistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {

            AppUtils.scaleUp(view);

        } else {

            AppUtils.scaleDown(view);

        }
    }
}
