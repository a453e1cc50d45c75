/*
 * Records each selection in the grid this listener is attached to as ChartFragment.vnPosition,
 * after the base listener has run.
 */
package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

class ItemIndexListener extends OnChildViewHolderSelectedListener {
	final ChartFragment fragment;

	ItemIndexListener(ChartFragment fragment) { this.fragment = fragment; }

	@Override
	public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
		super.onChildViewHolderSelected(recyclerView, viewHolder, position, subPosition);
		// Only position is kept, replacing the previous value; subPosition is ignored.
		fragment.vnPosition = position;
	}
}
