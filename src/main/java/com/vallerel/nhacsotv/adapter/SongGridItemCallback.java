/*
 * Callback that receives the adapter position and the view of a clicked playlist card.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface SongGridItemCallback {
    public void onItemClick(int position, View view);
}
