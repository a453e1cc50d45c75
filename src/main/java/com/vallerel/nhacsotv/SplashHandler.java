package com.vallerel.nhacsotv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.HomeFeed;
import com.vallerel.nhacsotv.utils.AppState;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    // handler로 들어온 msg.obj를 HomeFeed로 캐스팅한 뒤
    // AppState.homeFeed에 저장하고 MainActivity를 띄워 splash를 닫는다.
    // msg.obj가 null이면 네트워크 실패로 간주해 no-internet UI를 노출한다.
    // 예외는 try/catch로 삼킨다.
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            try {
                AppState.homeFeed = new HomeFeed();
                // The fresh HomeFeed is replaced at once by the cast; a wrong msg.obj type throws
                // ClassCastException, and the splash then stays as it is.
                AppState.homeFeed = (HomeFeed) msg.obj;

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // finish() after startActivity takes the splash off the back stack, so Back from
                // MainActivity does not return here.
                activity.finish();
            } catch (Exception e) {
            }
        } else {
            activity.logoImage.setVisibility(View.GONE);
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.retryButton.requestFocus();
        }
    }
}
