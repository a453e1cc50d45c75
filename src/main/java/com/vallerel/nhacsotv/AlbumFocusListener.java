/*
 * Scales an album screen view up through AppUtils when it gains focus and back down when it loses
 * focus.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class AlbumFocusListener implements View.OnFocusChangeListener {
    final AlbumActivity activity;

    AlbumFocusListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View item, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.scaleUp(item);
        } else {
            AppUtils.scaleDown(item);
        }
    }
}
