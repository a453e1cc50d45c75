/*
 * Opens VideoDetailActivity for an item clicked in VideoFragment's vn row and passes the video's
 * id as the int extra "videoid". Without a network connection it shows a toast asking the user to
 * connect instead.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.VideoDetailActivity;
import com.vallerel.nhacsotv.adapter.MusicVideoItemCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class VnVideoClickListener implements MusicVideoItemCallback {
    final VideoFragment fragment;

    VnVideoClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
            // The position indexes the vn list of AppState.videoCategories, which populateAdapters
            // also gave to this row's adapter. An id that is not numeric makes Integer.parseInt
            // throw NumberFormatException.
            intent.putExtra("videoid", Integer.parseInt(AppState.videoCategories.getVnVideos().get(position).getId()));
            fragment.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
        }
    }
}
