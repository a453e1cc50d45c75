/*
 * Runnable that refreshes the album screen's playback progress display each time it runs.
 */
package com.vallerel.nhacsotv;

class AlbumRefreshTask implements Runnable {
    final AlbumActivity activity;

    AlbumRefreshTask(AlbumActivity activity) {
        this.activity = activity;
    }

    // 재생 진행 상태를 갱신한다.
    @Override
    public void run() {
        activity.updateProgress();
    }
}
