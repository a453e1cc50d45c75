/*
 * Callback that receives the position and the view of a clicked track row.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface TrackItemCallback {
    public void onItemClick(int position, View view);
}
