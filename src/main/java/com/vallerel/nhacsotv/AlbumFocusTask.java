/*
 * Runnable that moves focus in the album song list to the row at the music service's current
 * index, logging any exception instead of throwing.
 */
package com.vallerel.nhacsotv;

class AlbumFocusTask implements Runnable {
    final AlbumActivity activity;

    AlbumFocusTask(AlbumActivity activity) {
        this.activity = activity;
    }

    // 수록곡 목록에서 현재 재생 중인 아이템에 포커스를 맞춘다.
    @Override
    public void run() {
        try {
            setFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFocus() {
        activity.songList.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView.requestFocus();
    }
}
