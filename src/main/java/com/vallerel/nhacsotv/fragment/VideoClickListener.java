/*
 * Opens VideoDetailActivity for the tapped video of a MusicFragment list, sending its id as the
 * int extra videoid. If AppUtils finds no network, only the connect-to-internet toast appears.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.VideoDetailActivity;
import com.vallerel.nhacsotv.adapter.MusicVideoItemCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class VideoClickListener implements MusicVideoItemCallback {
    /**
     * Gives access to the activity used to build and start the intent and to show the toast;
     * getActivity() must be non-null at click time.
     */
    final MusicFragment owner;

    VideoClickListener(MusicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes AppState.homeFeed.getVideos(). The id string must parse as an
        // int, or parseInt throws NumberFormatException.
        if (AppUtils.isNetworkAvailable(owner.getActivity())) {
            Intent intent = new Intent(owner.getActivity(), VideoDetailActivity.class);
            intent.putExtra("videoid", Integer.parseInt(AppState.homeFeed.getVideos().get(position).getId()));
            owner.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(owner.getActivity(), owner.getString(R.string.please_connect_internet));
        }
    }
}
