/*
 * Runnable that plays the song at a stored queue position through the shared music service, then
 * refreshes the light-off screen's play state.
 */
package com.vallerel.nhacsotv;

class LightOffPositionTask implements Runnable {
    final LightOffActivity activity;
    final int position;

    LightOffPositionTask(LightOffActivity lightOffActivity, int position) {
        this.activity = lightOffActivity;
        this.position = position;
    }

    // 지정한 위치의 곡을 재생하고 재생 상태 UI를 갱신한다.
    @Override
    public void run() {
        MainActivity.musicService.playIndex(position);
        activity.updatePlayState();
    }
}
