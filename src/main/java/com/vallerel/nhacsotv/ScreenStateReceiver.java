package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ScreenStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    // 화면 ON/OFF 이벤트로 재생 상태를 토글하는 리시버.
    // 화면이 꺼질 때 재생 중이면 일시정지하고, 화면이 켜질 때 재생 중이 아니면 재개한다.
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction();

        if (actionString.equals(Intent.ACTION_SCREEN_OFF)) {
            // Assumes the service is bound whenever a screen broadcast arrives.
            if (MainActivity.musicService.isPlaying()) {
                try {
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    MainActivity.musicService.pause();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (actionString.equals(Intent.ACTION_SCREEN_ON)) {
            // Screen-on resumes whenever playback is stopped, including playback the user paused
            // before the screen went off.
            if (!MainActivity.musicService.isPlaying()) {
                MainActivity.musicService.resume();
            }
        }
    }
}
