/*
 * Grid click callback for the audio player screen. It passes the clicked position to the
 * activity's playSongDelayed and does nothing else.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.adapter.MusicGridItemClickCallback;

class PlayAudioItemClickListener implements MusicGridItemClickCallback {
    final PlayAudioActivity activity;

    PlayAudioItemClickListener(PlayAudioActivity activity) {
        this.activity = activity;
    }

    // 그리드 아이템 클릭 시 playSongDelayed 한 줄만 위임.
    @Override
    public void onItemClick(int position, View v) {
        this.activity.playSongDelayed(position);
    }
}
