/*
 * Handles a click on a playlist tile. When a network is available it opens PlaylistDetailActivity
 * with the playlist's ID as an int extra; offline it shows a connect-to-internet toast instead.
 */
package com.vallerel.nhacsotv;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.adapter.SongGridItemCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class PlaylistTagItemListener implements SongGridItemCallback {
    final PlaylistTagActivity activity;

    PlaylistTagItemListener(PlaylistTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            Intent playlistDetailIntent = new Intent(activity,
                    PlaylistDetailActivity.class);
            // The position indexes activity.playlists directly, and the string ID must parse as an
            // int or parseInt throws NumberFormatException.
            playlistDetailIntent.putExtra("playlistid",
                    Integer.parseInt(activity.playlists.get(position).getId()));
            activity.startActivity(playlistDetailIntent);
        } else {

            AppUtils.showToast(activity,
                    activity.getString(R.string.please_connect_internet));
        }

    }
}
