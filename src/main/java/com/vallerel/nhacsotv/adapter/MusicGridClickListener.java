/*
 * Passes a tile click to MusicGridAdapter2's callback, together with the clicked view and the
 * position fixed at bind time.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class MusicGridClickListener implements View.OnClickListener {
	final MusicGridAdapter2 adapter;
	final int position;

	MusicGridClickListener(MusicGridAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemClick(position, v);
	}

}
