package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.PlayAudioActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicDetailItemClickCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

/**
 * Plays the clicked entry of songChart.getSongsKo(); index must be a position in that list.
 * Offline, it only shows a toast and changes nothing.
 */
class PlaySecondSongListener implements MusicDetailItemClickCallback {
	final ChartFragment fragment;

	PlaySecondSongListener(ChartFragment fragment) { this.fragment = fragment; }

	@Override
	public void onItemClick(int index, View view) {

		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(), PlayAudioActivity.class);
			// The list is set before the position so that index is taken against this list, and
			// both are set before the player activity starts.
			MainActivity.musicService.setPlaylist(AppState.songChart.getSongsKo());
			MainActivity.musicService.setCurrentIndex(index);
			fragment.getActivity().startActivity(intent);
		} else {
			AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
		}
	}
}
