/*
 * Registered on playlistGrid by HistoryFragment.bindAdapters. Each selection event lets the base
 * class run first and then overwrites the stored playlist index.
 */
package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Keeps HistoryFragment.playlistIndex equal to the playlist grid selection; onDpadLeft reads it.
 */
class HistoryPlaylistSelectListener extends OnChildViewHolderSelectedListener {
	final HistoryFragment fragment;

	HistoryPlaylistSelectListener(HistoryFragment historyFragment) { fragment = historyFragment; }

	@Override
	public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
		super.onChildViewHolderSelected(recyclerView, viewHolder, position, subPosition);
		// Only position is kept; subPosition is ignored.
		fragment.playlistIndex = position;
	}
}
