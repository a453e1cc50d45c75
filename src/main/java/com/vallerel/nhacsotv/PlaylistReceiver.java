package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallerel.nhacsotv.model.Song;

class PlaylistReceiver extends BroadcastReceiver {
	final PlaylistDetailActivity activity;

	PlaylistReceiver(PlaylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (MainActivity.musicService != null) {
				activity.showCurrentSong();
				activity.updateProgress();
				activity.updatePlaybackUi();
				if (((Song) MainActivity.musicService.getSongs().get(0)).getId()
						.equalsIgnoreCase(((Song) activity.playlist.getSongs().get(0)).getId())) {
					activity.songList
							.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView
							.requestFocus();
				}

			}

		} catch (Exception e) {
		}
	}
}
