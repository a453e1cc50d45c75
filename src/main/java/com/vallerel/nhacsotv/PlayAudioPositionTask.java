package com.vallerel.nhacsotv;

class PlayAudioPositionTask implements Runnable {
    final PlayAudioActivity activity;
    final int position;

    PlayAudioPositionTask(PlayAudioActivity playAudioActivity, int position) {
        this.activity = playAudioActivity;
        this.position = position;
    }

    // 지정한 위치의 곡을 재생하고 진행 상태와 재생 버튼 아이콘을 갱신한다.
    @Override
    public void run() {
        // Requires a bound service; progress and icon refresh after playIndex so they show the new
        // track.
        MainActivity.musicService.playIndex(position);
        activity.updateProgress();
        activity.updatePlayButtonIcon();
    }
}
