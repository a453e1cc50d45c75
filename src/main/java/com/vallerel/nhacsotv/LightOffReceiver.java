/*
 * Broadcast receiver that refreshes the light-off screen's now-playing display for every
 * broadcast, without reading the intent's action or extras.
 */
package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LightOffReceiver extends BroadcastReceiver {
    final LightOffActivity activity;

    LightOffReceiver(LightOffActivity activity) {
        this.activity = activity;
    }

    // 어떤 액션이든 받으면 현재 재생 정보를 갱신한다.
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateNowPlaying();
    }
}
