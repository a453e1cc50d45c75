/*
 * Registered on videoGrid by HistoryFragment.bindAdapters. Each selection event lets the base
 * class run first and then overwrites the stored video index.
 */
package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Keeps HistoryFragment.videoIndex equal to the video grid selection; onDpadLeft reads it.
 */
class HistoryVideoSelectListener extends OnChildViewHolderSelectedListener {
	final HistoryFragment fragment;

	HistoryVideoSelectListener(HistoryFragment historyFragment) { fragment = historyFragment; }

	@Override
	public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
		super.onChildViewHolderSelected(recyclerView, viewHolder, position, subPosition);
		// Only position is kept; subPosition is ignored.
		fragment.videoIndex = position;
	}
}
