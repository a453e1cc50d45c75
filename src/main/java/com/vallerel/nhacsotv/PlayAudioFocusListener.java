/*
 * Focus listener for the audio player screen. It enlarges a view through AppUtils.scaleUp on
 * gaining focus and shrinks it through AppUtils.scaleDown on losing focus.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class PlayAudioFocusListener implements View.OnFocusChangeListener {
    final PlayAudioActivity activity;

    PlayAudioFocusListener(PlayAudioActivity playAudioActivity) {
        this.activity = playAudioActivity;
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
