/*
 * Passes a click to the listener field of the MusicGridAdapter it holds, together with the clicked
 * view and the position given at construction.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class SongItemClickListener implements View.OnClickListener {
	final MusicGridAdapter adapter;
	final int position;

	SongItemClickListener(MusicGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onItemClick(position, view);
	}
}
