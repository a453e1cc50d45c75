/*
 * Focus listener that scales a music video card up through AppUtils when it gains focus and back
 * down when it loses focus. The adapter shares one instance among all of its cards.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class MusicVideoFocusListener implements View.OnFocusChangeListener {
    final MusicVideoGridAdapter adapter;

    MusicVideoFocusListener(MusicVideoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.scaleUp(v);
        } else {
            AppUtils.scaleDown(v);
        }
    }
}
