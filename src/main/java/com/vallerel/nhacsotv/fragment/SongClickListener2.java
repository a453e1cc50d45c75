package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.PlayAudioActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicGridItemClickCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

/**
 * Click handler for the song row of HistoryFragment.
 */
class SongClickListener2 implements MusicGridItemClickCallback {
    final HistoryFragment fragment;

    SongClickListener2(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // Playback is started only when online; without a network only a toast is shown.
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Intent intent = new Intent(this.fragment.getActivity(), PlayAudioActivity.class);
            // The list and index go onto the shared music service before the player activity
            // starts, so it finds the chosen song ready. The index refers to the same songs.
            MainActivity.musicService.setPlaylist(this.fragment.songs);
            MainActivity.musicService.setCurrentIndex(position);
            this.fragment.getActivity().startActivity(intent);
            return;
        }
        AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.please_connect_internet));
    }
}
