/*
 * Opens PlaylistDetailActivity for the playlist chosen in the search results, passing its int id
 * under "playlistid". With no network it shows a toast instead of opening.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.PlaylistDetailActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.SongGridItemCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class PlaylistClickListener2 implements SongGridItemCallback {
    final SearchFragment fragment;

    PlaylistClickListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The network check comes first, so no detail screen opens while offline.
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), PlaylistDetailActivity.class);
            // Position indexes searchResult's playlist list, the same list the playlist adapter
            // was built from. A non-numeric id makes parseInt throw NumberFormatException.
            intent.putExtra("playlistid", Integer.parseInt(fragment.searchResult.getPlaylists().get(position).getId()));
            fragment.getActivity().startActivity(intent);
        } else {
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
        }
    }
}
