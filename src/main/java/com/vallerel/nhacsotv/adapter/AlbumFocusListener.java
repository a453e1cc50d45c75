/*
 * Highlights a focused album row with a drawable background and puts back a transparent background
 * when focus leaves.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.R;

class AlbumFocusListener implements View.OnFocusChangeListener {
	final AlbumAdapter adapter;

	AlbumFocusListener(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View v, boolean has_focus) {
		if(has_focus)
		{
			v.setBackgroundResource(R.drawable.roundconer30);
		}
		else
		{
			v.setBackgroundResource(android.R.color.transparent);
		}
	}
}
