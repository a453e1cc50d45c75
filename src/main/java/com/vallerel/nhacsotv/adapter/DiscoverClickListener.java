/*
 * Passes a tile click to the adapter's callback, together with the clicked view and the position
 * captured at bind time.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class DiscoverClickListener implements View.OnClickListener {
    final DiscoverAdapter adapter;
    final int position;

    DiscoverClickListener(DiscoverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	adapter.callback.onItemClick(position,v);
    }
    
}
