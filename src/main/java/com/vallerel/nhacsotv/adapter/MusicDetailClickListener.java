/*
 * Passes a tile click to the adapter's callback, together with the clicked view and the position
 * fixed at bind time.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class MusicDetailClickListener implements View.OnClickListener {
	final MusicDetailAdapter adapter;
	final int position;

	MusicDetailClickListener(MusicDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemClick(position, v);
	}

}
