/*
 * Receives the zero-based position and the view of a clicked song tile.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface MusicGridItemClickCallback {
	    public void onItemClick(int position, View v);
	}
