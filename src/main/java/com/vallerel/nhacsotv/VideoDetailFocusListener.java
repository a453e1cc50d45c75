/*
 * Focus listener for video detail views. It scales a view up through AppUtils as it gains focus
 * and back down as it loses it.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

class VideoDetailFocusListener implements View.OnFocusChangeListener {
    final VideoDetailActivity activity;

    VideoDetailFocusListener(VideoDetailActivity activity) {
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
