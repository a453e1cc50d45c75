package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Stores the selected playlist position so onDpadLeft can tell whether focus is at the grid's
 * left edge.
 */
class PlaylistRowSelectedListener extends OnChildViewHolderSelectedListener {
    final SearchFragment fragment;

    PlaylistRowSelectedListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                          int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);

        fragment.playlistIndex = position;
    }
}
