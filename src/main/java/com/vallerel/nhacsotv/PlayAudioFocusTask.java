/*
 * Runnable that focuses the grid cell at the music service's current index. If the service or the
 * cell's holder is absent, the exception is logged.
 */
package com.vallerel.nhacsotv;

class PlayAudioFocusTask implements Runnable {
    final PlayAudioActivity activity;

    PlayAudioFocusTask(PlayAudioActivity activity) {
        this.activity = activity;
    }

    // 현재 재생 곡을 그리드에서 찾아 포커스를 맞춘다.
    @Override
    public void run() {
        try {
            activity.gridview.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
