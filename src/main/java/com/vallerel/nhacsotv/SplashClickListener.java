package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.utils.AppUtils;

/**
 * Retry path of the splash screen: reloads online and shows the offline screen otherwise.
 */
class SplashClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    // 네트워크가 있으면 loadSplashData를 다시 호출한다.
    // 오프라인이면 no-internet 레이아웃을 보여 사용자가 Retry 버튼을 누르게 한다.
    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.loadSplashData();
        } else {
            // Hiding the logo and focusing Retry lets a remote user retry with one press.
            activity.logoImage.setVisibility(View.GONE);
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.retryButton.requestFocus();
        }
    }
}
