package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.adapter.AlbumItemClickCallback;

class AlbumItemClickListener implements AlbumItemClickCallback {
    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    // 수록곡 목록의 아이템 클릭 콜백. 서비스가 연결돼 있으면 앨범 곡으로 재생 큐를 교체하고
    // playAfterDelay로 클릭한 위치의 재생을 예약한다.
    @Override
    public void onItemClick(int position, View v) {
        // Without a bound service the click does nothing; the queue becomes the full album, so
        // position indexes album songs.
        if (MainActivity.musicService != null) {
            MainActivity.musicService.setPlaylist(activity.album.getSongs());
            activity.playAfterDelay(position);
        }
    }
}
