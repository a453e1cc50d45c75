/*
 * Opens VideoDetailActivity for the video chosen in the search results, passing its int id under
 * "videoid". With no network it shows a toast instead.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.VideoDetailActivity;
import com.vallerel.nhacsotv.adapter.MusicVideoItemCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class VideoClickListener2 implements MusicVideoItemCallback {
    final SearchFragment fragment;

    VideoClickListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The network check comes first, so nothing opens while offline.
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
            // Position indexes searchResult's video list, the list the video adapter was built
            // from. A non-numeric id makes parseInt throw NumberFormatException.
            intent.putExtra("videoid", Integer.parseInt(fragment.searchResult.getVideos().get(position).getId()));
            fragment.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
        }
    }
}
