/*
 * Runnable that focuses the row of the playlist detail song list whose adapter position equals the
 * music service's current index, logging any exception.
 */
package com.vallerel.nhacsotv;

class PlaylistDetailFocusTask implements Runnable {
    final PlaylistDetailActivity activity;

    PlaylistDetailFocusTask(PlaylistDetailActivity playlistDetailActivity) {
        this.activity = playlistDetailActivity;
    }

    // 현재 재생중인 곡의 position에 해당하는 아이템에 포커스를 맞춘다.
    @Override
    public void run() {
        try {
            setFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFocus() {
        // Queue index doubles as adapter position, which matches once the click listener has
        // queued this playlist's songs.
        activity.songList.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView.requestFocus();
    }
}
