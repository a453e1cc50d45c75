package com.vallerel.nhacsotv;

class PlaylistDetailPositionTask implements Runnable {
    final PlaylistDetailActivity activity;
    final int position;

    PlaylistDetailPositionTask(PlaylistDetailActivity playlistDetailActivity, int i) {
        this.activity = playlistDetailActivity;
        this.position = i;
    }

    // 지정한 위치의 곡을 재생하고 진행 상태와 재생 UI를 갱신한다.
    @Override
    public void run() {
        // Requires a bound service; progress and playback UI refresh after playIndex so they show
        // the new track.
        MainActivity.musicService.playIndex(position);
        activity.updateProgress();
        activity.updatePlaybackUi();
    }
}
