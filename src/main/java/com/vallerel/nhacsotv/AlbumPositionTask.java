package com.vallerel.nhacsotv;

class AlbumPositionTask implements Runnable {
    final AlbumActivity activity;
    final int position;

    AlbumPositionTask(AlbumActivity albumActivity, int position) {
        this.activity = albumActivity;
        this.position = position;
    }

    // 지정한 위치의 곡을 재생하고 진행 상태와 재생 상태 UI를 갱신한다.
    @Override
    public void run() {
        // Assumes musicService is bound and its queue already set, so position is valid.
        MainActivity.musicService.playIndex(position);
        activity.updateProgress();
        activity.updatePlayState();
    }
}
