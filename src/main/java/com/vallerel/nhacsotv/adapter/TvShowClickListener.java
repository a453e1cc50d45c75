/*
 * Passes a tile click to the adapter's itemClickListener, together with the clicked view and the
 * position fixed at bind time.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class TvShowClickListener implements View.OnClickListener {
	final TvShowAdapter adapter;
	final int position;

	TvShowClickListener(TvShowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.itemClickListener.onItemClick(position, view);
	}

}
