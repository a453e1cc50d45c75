/*
 * Focus listener that scales a view up through AppUtils when it gains focus, and back down through
 * AppUtils when it loses focus.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class GridFocusListener implements View.OnFocusChangeListener {
    final PromotionAdapter parent;

    GridFocusListener(PromotionAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.scaleUp(view);
        }
        else {
            AppUtils.scaleDown(view);
        }
    }
}
