/*
 * Opens AlbumActivity for the tapped album in a MusicFragment list, passing its id as an int
 * extra. When AppUtils reports no network, it shows the connect-to-internet toast instead and
 * starts nothing.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.AlbumActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.SongItemClickCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class AlbumClickListener implements SongItemClickCallback {
    /**
     * Supplies the activity for the intent and the toast, and the string lookup; getActivity()
     * must be non-null when a click arrives.
     */
    final MusicFragment owner;

    AlbumClickListener(MusicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes AppState.homeFeed.getAlbums(). The id is sent as the int
        // extra "albumid" and must be numeric, or parseInt throws.
        if (AppUtils.isNetworkAvailable(owner.getActivity())) {
            Intent intent = new Intent(owner.getActivity(), AlbumActivity.class);
            intent.putExtra("albumid", Integer.parseInt(AppState.homeFeed.getAlbums().get(position).getId()));
            owner.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(owner.getActivity(), owner.getString(R.string.please_connect_internet));
        }
    }
}
