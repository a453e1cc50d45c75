/*
 * Runnable that refreshes the audio player screen's playback progress each time it runs.
 */
package com.vallerel.nhacsotv;

class PlayAudioRefreshTask implements Runnable {
    final PlayAudioActivity activity;

    PlayAudioRefreshTask(PlayAudioActivity activity) {
        this.activity = activity;
    }

    // 재생 진행 상태를 갱신한다.
    @Override
    public void run() {
        activity.updateProgress();
    }
}
