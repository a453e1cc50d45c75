/*
 * Handles focus on a playlist card: on gaining focus it shows the holder's track list, unless the
 * adapter is in detail mode, and scales the card up; on losing focus it hides the list and scales
 * the card down.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class SongGridFocusListener implements View.OnFocusChangeListener {
    final SongGridAdapter adapter;
    final SongGridViewHolder holder;
    SongGridFocusListener(SongGridAdapter adapter, SongGridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if(!adapter.showDetail){
                holder.trackList.setVisibility(View.VISIBLE);
            }
            AppUtils.scaleUp(v);
        }
        else {
            // Hidden whatever the mode, so the list shows only while the card has focus.
            holder.trackList.setVisibility(View.GONE);
            AppUtils.scaleDown(v);
        }
    }
}
