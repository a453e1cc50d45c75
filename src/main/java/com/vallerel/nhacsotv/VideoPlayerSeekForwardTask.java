package com.vallerel.nhacsotv;

class VideoPlayerSeekForwardTask implements Runnable {
    final VideoPlayerActivity activity;

    VideoPlayerSeekForwardTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    // +2000ms seek 후 100ms 뒤 자신을 다시 예약하는 반복 Runnable.
    // player가 null이면 seek만 건너뛴다.
    @Override
    public void run() {
        if (VideoPlayerActivity.player != null) {
            VideoPlayerActivity.player.getPlayerControl().seekTo(activity.getCurrentPosition() + 2000);
        }
        // Repeats every 100 ms until removed from nextHandler; 2000 ms per tick skips 20 s per
        // second.
        activity.nextHandler.postDelayed(this, 100);
    }
}
