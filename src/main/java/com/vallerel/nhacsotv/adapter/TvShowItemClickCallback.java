/*
 * Receives the zero-based position and the view of a clicked TV show tile.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface TvShowItemClickCallback {
    public void onItemClick(int position, View v);
}
