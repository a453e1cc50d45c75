/*
 * Opens PlaylistDetailActivity for a clicked history playlist when the network is available,
 * passing its id as an int extra. Otherwise it shows a toast.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.PlaylistDetailActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.SongGridItemCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class HistoryPlaylistClickListener implements SongGridItemCallback {
	final HistoryFragment fragment;

	HistoryPlaylistClickListener(HistoryFragment historyFragment) { fragment = historyFragment; }

	@Override
	public void onItemClick(int index, View view) {
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(), PlaylistDetailActivity.class);
			// index is a position in fragment.playlists, the list bindAdapters gave the adapter
			// when it was non-empty. getId() must hold a decimal integer string for parseInt to
			// succeed.
			intent.putExtra("playlistid", Integer.parseInt(fragment.playlists.get(index).getId()));
			// Started through the hosting activity rather than the fragment.
			fragment.getActivity().startActivity(intent);
		} else {
			AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
		}
	}
}
