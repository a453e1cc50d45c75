/*
 * Opens PlaylistDetailActivity for the tapped playlist of a MusicFragment list, passing its id as
 * an int extra. With no network, it shows the connect-to-internet toast and starts nothing.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.PlaylistDetailActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.SongGridItemCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class PlaylistClickListener implements SongGridItemCallback {
    /**
     * Provides the activity for the intent and the toast, and the string resource; getActivity()
     * must be non-null when a click arrives.
     */
    final MusicFragment owner;

    PlaylistClickListener(MusicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes AppState.homeFeed.getPlaylists(). The id is sent as the int
        // extra "playlistid" and must be numeric, or parseInt throws.
        if (AppUtils.isNetworkAvailable(owner.getActivity())) {
            Intent intent = new Intent(owner.getActivity(), PlaylistDetailActivity.class);
            intent.putExtra("playlistid", Integer.parseInt(AppState.homeFeed.getPlaylists().get(position).getId()));
            owner.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(owner.getActivity(), owner.getString(R.string.please_connect_internet));
        }
    }
}
