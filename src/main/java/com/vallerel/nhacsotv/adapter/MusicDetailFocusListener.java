/*
 * Calls AppUtils.scaleUp on a song tile when it gains focus and AppUtils.scaleDown when it loses
 * focus.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class MusicDetailFocusListener implements View.OnFocusChangeListener {
	final MusicDetailAdapter adapter;

	MusicDetailFocusListener(MusicDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View v, boolean has_focus) {
		if(has_focus)
		{
			AppUtils.scaleUp(v);
			
		}
		else
		{
		    AppUtils.scaleDown(v);
		}
	}
}
