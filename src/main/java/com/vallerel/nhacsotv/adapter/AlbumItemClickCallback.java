/*
 * Receives the zero-based position and the view of a clicked album row.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface AlbumItemClickCallback {
    public void onItemClick(int position, View v);
}
