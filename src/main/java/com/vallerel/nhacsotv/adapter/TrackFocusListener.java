/*
 * Highlights the focused track row with the roundconer30 background and returns it to transparent
 * when focus leaves. One instance is shared by every row of a TrackListAdapter.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.R;

class TrackFocusListener implements View.OnFocusChangeListener {
    final TrackListAdapter adapter;
    TrackFocusListener(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            v.setBackgroundResource(R.drawable.roundconer30);
        else
            v.setBackgroundResource(android.R.color.transparent);
    }
}
