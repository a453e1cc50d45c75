/*
 * Focus listener for main screen views. It scales a view up through AppUtils when the view gains
 * focus and scales it back down when focus leaves.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class MainFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    MainFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    // 공용 포커스 리스너.
    // hasFocus == true면 AppUtils.scaleUp, false면 AppUtils.scaleDown 호출.
    @Override
    public void onFocusChange(View item, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.scaleUp(item);
        } else {
            AppUtils.scaleDown(item);
        }
    }
}
