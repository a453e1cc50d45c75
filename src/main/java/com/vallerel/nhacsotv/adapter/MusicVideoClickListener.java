/*
 * Click listener tied to one adapter position. A click passes that position and the clicked view
 * on to the MusicVideoGridAdapter's listener.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class MusicVideoClickListener implements View.OnClickListener {
    final MusicVideoGridAdapter adapter;
    final int position;


    MusicVideoClickListener(MusicVideoGridAdapter gridAdapter, int position) {
        this.adapter = gridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position, view);
    }
}
