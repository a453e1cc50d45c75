/*
 * Scales a song tile through AppUtils when its focus changes. Unless the adapter's showDetail flag
 * is set, it also shows the holder's list panel when focus is gained and removes the panel from
 * layout when focus is lost.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class SongItemFocusListener implements View.OnFocusChangeListener {
	final MusicGridAdapter adapter;
	/**
	 * Each instance is tied to one holder, so its list panel can be toggled directly.
	 */
	final SongItemViewHolder holder;

	SongItemFocusListener(MusicGridAdapter adapter, SongItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;                
	}

	@Override
	public void onFocusChange(View v, boolean has_focus) {
		// the list panel is only toggled when the adapter is not in detail mode
		if (has_focus) {	
                        AppUtils.scaleUp(v);
                        // showDetail is read on every focus event, so a change to it takes effect
                        // at the next focus change.
                        if(this.adapter.showDetail==false)
                        holder.listLayout.setVisibility(View.VISIBLE);
		} else {
                        AppUtils.scaleDown(v); 
                        if(this.adapter.showDetail==false)
                        holder.listLayout.setVisibility(View.GONE);
		}
	}
}
