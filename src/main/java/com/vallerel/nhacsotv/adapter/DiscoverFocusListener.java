/*
 * Calls AppUtils.scaleUp on a chart tile when it gains focus and AppUtils.scaleDown when it loses
 * focus, so every gain is followed by a matching loss call.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class DiscoverFocusListener implements View.OnFocusChangeListener {
    final DiscoverAdapter adapter;

    DiscoverFocusListener(DiscoverAdapter adapter) {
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
