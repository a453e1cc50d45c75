/*
 * Callback that receives the adapter position and the view of a clicked music video card.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface MusicVideoItemCallback {
    public void onItemClick(int position, View view);
}
