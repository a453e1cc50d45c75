/*
 * Callback that receives the adapter position and the view of a clicked grid item.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

public interface GridItemCallback {
    public void onItemClick(int position, View view);
}
