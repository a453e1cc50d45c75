package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
    final MainActivity activity;
    // Set when the screen going off paused playback, so that only that pause is undone.
    private boolean pausedByScreenOff;

    ScreenStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    // 화면 ON/OFF 이벤트로 재생 상태를 토글하는 리시버.
    // 화면이 꺼질 때 재생 중이면 일시정지하고, 화면이 켜질 때 그 일시정지로 멈춘 재생만 재개한다.
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction();

        if (actionString.equals(Intent.ACTION_SCREEN_OFF)) {
            // Assumes the service is bound whenever a screen broadcast arrives.
            if (MainActivity.musicService.isPlaying()) {
                try {
                    MainActivity.musicService.pause();
                    pausedByScreenOff = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (actionString.equals(Intent.ACTION_SCREEN_ON)) {
            // Screen-on resumes only what screen-off paused, not playback the user paused.
            if (pausedByScreenOff && !MainActivity.musicService.isPlaying()) {
                MainActivity.musicService.resume();
            }
            pausedByScreenOff = false;
        }
    }
}
