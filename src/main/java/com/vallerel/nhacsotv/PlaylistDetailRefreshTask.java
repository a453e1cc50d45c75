/*
 * Runnable that refreshes the playlist detail screen's playback progress display each time it
 * runs.
 */
package com.vallerel.nhacsotv;

class PlaylistDetailRefreshTask implements Runnable {
    final PlaylistDetailActivity activity;

    PlaylistDetailRefreshTask(PlaylistDetailActivity playlistDetailActivity) {
        this.activity = playlistDetailActivity;
    }

    // 재생 진행 상태를 갱신한다.
    @Override
    public void run() {
        activity.updateProgress();
    }
}
