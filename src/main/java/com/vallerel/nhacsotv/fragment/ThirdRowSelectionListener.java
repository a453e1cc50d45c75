/*
 * Stores each newly selected index of the grid it is attached to in owner.albumPosition, so the
 * field always holds the latest selection.
 */
package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

class ThirdRowSelectionListener extends OnChildViewHolderSelectedListener {
    final MusicFragment owner;

    ThirdRowSelectionListener(MusicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // The base handling runs first; subposition is ignored.
        super.onChildViewHolderSelected(parent, child, position, subposition);

        owner.albumPosition = position;

    }
}
