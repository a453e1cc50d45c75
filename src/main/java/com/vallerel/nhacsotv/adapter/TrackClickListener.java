/*
 * Click listener tied to one track row position. A click passes that position and the clicked view
 * on to the TrackListAdapter's listener.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class TrackClickListener implements View.OnClickListener {
    final TrackListAdapter adapter;
    final int position;

    TrackClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position, view);
    }
}
