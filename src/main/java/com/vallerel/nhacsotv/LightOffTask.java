/*
 * Runnable that refreshes the light-off screen's playback progress each time it runs.
 */
package com.vallerel.nhacsotv;

class LightOffTask implements Runnable {
    final LightOffActivity activity;

    LightOffTask(LightOffActivity activity) {
        this.activity = activity;
    }

    // 재생 진행 상태를 갱신한다.
    @Override
    public void run() {
        activity.updateProgress();
    }
}
