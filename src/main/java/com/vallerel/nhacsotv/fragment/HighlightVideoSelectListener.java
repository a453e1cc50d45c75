package com.vallerel.nhacsotv.fragment;

import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks the selected index of the highlight row, so VideoFragment.onDpadLeft can tell whether
 * focus is at index 0.
 */
class HighlightVideoSelectListener extends OnChildViewHolderSelectedListener {
    final VideoFragment fragment;

    HighlightVideoSelectListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);
        fragment.highlightPosition = position;
    }
}
