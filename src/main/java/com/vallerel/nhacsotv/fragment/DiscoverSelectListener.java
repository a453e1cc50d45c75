package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Keeps DiscoverFragment.selectedIndex equal to the grid selection; onDpadLeft reads it to
 * decide when focus leaves the grid.
 */
class DiscoverSelectListener extends OnChildViewHolderSelectedListener {
	final DiscoverFragment fragment;

	DiscoverSelectListener(DiscoverFragment discoverFragment) { fragment = discoverFragment; }

	@Override
	public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
		super.onChildViewHolderSelected(recyclerView, viewHolder, position, subPosition);
		fragment.selectedIndex = position;
	}
}
