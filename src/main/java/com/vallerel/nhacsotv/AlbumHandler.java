/*
 * Receives an Album in a message's obj, stores it on the AlbumActivity and has the activity
 * display it. Messages with a null obj are ignored.
 */
package com.vallerel.nhacsotv;

import android.os.Handler;
import android.os.Message;

import com.vallerel.nhacsotv.model.Album;

class AlbumHandler extends Handler {
	final AlbumActivity activity;

	AlbumHandler(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message albumMsg) {
		if (albumMsg.obj != null) {
			try {
				activity.album = new Album();
				activity.album = (Album) albumMsg.obj;

				activity.loadAlbum();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}
}
