/*
 * Opens PlaylistTagActivity for a clicked discover tag. It passes the tag id as an int and the tag
 * name with a leading "#", both read from AppState.chartResponse. Offline, it only shows a toast.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.PlaylistTagActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.DiscoverItemClickCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class DiscoverTagClickListener implements DiscoverItemClickCallback {
	final DiscoverFragment fragment;

	DiscoverTagClickListener(DiscoverFragment discoverFragment) { fragment = discoverFragment; }

	@Override
	public void onItemClick(int index, View view) {
		// Connectivity is checked on each click, not when the grid was bound.
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			Intent tagIntent = new Intent(fragment.getActivity(), PlaylistTagActivity.class);
			// index is a position in chartResponse's data, the list the adapter was built from. A
			// non-numeric id makes parseInt throw NumberFormatException.
			tagIntent.putExtra("tagid", Integer.parseInt(AppState.chartResponse.getData().get(index).getId()));
			// A tag named Pop, for example, is passed as "#Pop".
			tagIntent.putExtra("tagname", "#" + AppState.chartResponse.getData().get(index).getName());
			// The activity is started through the fragment. HistoryPlaylistClickListener starts
			// its activity through the hosting activity instead.
			fragment.startActivity(tagIntent);
		} else {
			AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
		}
	}
}
