package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks the selected index of the us row, so VideoFragment.onDpadLeft can tell whether focus is
 * at index 0.
 */
class UsVideoSelectListener extends OnChildViewHolderSelectedListener {
    final VideoFragment fragment;

    UsVideoSelectListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);
        fragment.usPosition = position;
    }
}
