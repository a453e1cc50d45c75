/*
 * Runnable that starts the song at a fixed queue position in the shared music service, with no
 * screen refresh.
 */
package com.vallerel.nhacsotv;

class MainPositionTask implements Runnable {
    final MainActivity activity;
    final int position;

    MainPositionTask(MainActivity mainActivity, int position) {
        this.activity = mainActivity;
        this.position = position;
    }

    // 지정한 위치의 곡을 재생한다.
    @Override
    public void run() {
        MainActivity.musicService.playIndex(position);
    }
}
