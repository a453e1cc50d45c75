/*
 * Passes a row click to the adapter's callback, together with the clicked view and the position
 * captured when the row was bound.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	final int position;

	AlbumClickListener(AlbumAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemClick(position,v);
	}
}
