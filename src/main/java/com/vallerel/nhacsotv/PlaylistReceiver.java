/*
 * On each broadcast, while the music service exists, refreshes the PlaylistDetailActivity's
 * current song, progress and playback controls. It then focuses the playing row when the service's
 * playlist starts with the same song as the shown playlist.
 */
package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


class PlaylistReceiver extends BroadcastReceiver {
	final PlaylistDetailActivity activity;

	PlaylistReceiver(PlaylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, such as an empty song list or a row with no bound view holder, is caught
		// and dropped, ending the update at that step.
		try {
			if (MainActivity.musicService != null) {
				activity.showCurrentSong();
				activity.updateProgress();
				activity.updatePlaybackUi();
				// Only the first songs' IDs are compared, ignoring case.
				if (MainActivity.musicService.getPlaylist().get(0).getId()
						.equalsIgnoreCase(activity.playlist.getSongs().get(0).getId())) {
					activity.songList
							.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView
							.requestFocus();
				}

			}

		} catch (Exception e) {
		}
	}
}
