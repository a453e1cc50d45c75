/*
 * Plays the song chosen in the search results. It gives the music service the whole song list and
 * the chosen position, then opens PlayAudioActivity. With no network it shows a toast.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.PlayAudioActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicGridItemClickCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class SongClickListener implements MusicGridItemClickCallback {
    final SearchFragment fragment;

    SongClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), PlayAudioActivity.class);
            // The playlist and index are set before the player activity starts. The player
            // therefore begins at the chosen song, and the other search results follow it in the
            // queue.
            MainActivity.musicService.setPlaylist(fragment.searchResult.getSongs());
            MainActivity.musicService.setCurrentIndex(position);
            fragment.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
        }
    }
}
