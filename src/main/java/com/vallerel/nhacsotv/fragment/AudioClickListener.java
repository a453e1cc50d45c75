/*
 * Plays the tapped home feed song. After a network check it hands the whole AppState.homeFeed song
 * list to MainActivity.musicService, plays the clicked position and opens PlayAudioActivity; with
 * no network it only shows a toast.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.PlayAudioActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicGridItemClickCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class AudioClickListener implements MusicGridItemClickCallback {
    final MusicFragment owner;

    AudioClickListener(MusicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (AppUtils.isNetworkAvailable(owner.getActivity())) {
            Intent intent = new Intent(owner.getActivity(), PlayAudioActivity.class);
            // setPlaylist must run before playIndex, because position is an index into this list.
            MainActivity.musicService.setPlaylist(AppState.homeFeed.getSongs());
            MainActivity.musicService.playIndex(position);
            owner.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(owner.getActivity(), owner.getString(R.string.please_connect_internet));
        }
    }
}
