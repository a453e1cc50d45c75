/*
 * Registered on albumGrid by HistoryFragment.bindAdapters. Each selection event lets the base
 * class run first and then overwrites the stored album index.
 */
package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Keeps HistoryFragment.albumIndex equal to the album grid selection; onDpadLeft reads it.
 */
class HistoryAlbumSelectListener extends OnChildViewHolderSelectedListener {
	final HistoryFragment fragment;

	HistoryAlbumSelectListener(HistoryFragment historyFragment) { fragment = historyFragment; }

	@Override
	public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
		super.onChildViewHolderSelected(recyclerView, viewHolder, position, subPosition);
		// Only position is kept; subPosition is ignored.
		fragment.albumIndex = position;
	}
}
