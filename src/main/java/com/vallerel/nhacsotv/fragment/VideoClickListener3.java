/*
 * Handles a video item click for HistoryFragment: with the network available it opens
 * VideoDetailActivity carrying the clicked video's id as the "videoid" int extra, otherwise it
 * shows the connect-to-internet toast and starts nothing.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.VideoDetailActivity;
import com.vallerel.nhacsotv.adapter.MusicVideoItemCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class VideoClickListener3 implements MusicVideoItemCallback {
    final HistoryFragment fragment;

    VideoClickListener3(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The check runs on every click, so a connection lost after the list loaded gives the
        // toast instead of a launch.
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Intent intent = new Intent(this.fragment.getActivity(), VideoDetailActivity.class);
            // position indexes the fragment's videos. The video id must be a decimal string, or
            // parseInt throws NumberFormatException.
            intent.putExtra("videoid", Integer.parseInt(this.fragment.videos.get(position).getId()));
            this.fragment.getActivity().startActivity(intent);
            return;
        }
        AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.please_connect_internet));
    }
}
