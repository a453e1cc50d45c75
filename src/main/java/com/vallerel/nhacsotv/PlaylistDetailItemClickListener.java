/*
 * Click callback for playlist tracks. It replaces the music service's queue with the playlist's
 * songs and schedules playback at the clicked position.
 */
package com.vallerel.nhacsotv;

import android.view.View;

import com.vallerel.nhacsotv.adapter.TrackItemCallback;

class PlaylistDetailItemClickListener implements TrackItemCallback {
    final PlaylistDetailActivity activity;

    PlaylistDetailItemClickListener(PlaylistDetailActivity playlistDetailActivity) {
        this.activity = playlistDetailActivity;
    }

    // 곡 목록이 비어 있지 않으면 재생 큐로 설정하고 클릭한 위치의 재생을 예약한다.
    @Override
    public void onItemClick(int position, View v) {
        // A null or empty song list leaves the current queue and playback untouched.
        if (activity.playlist.getSongs() != null && activity.playlist.getSongs().size() != 0) {
            MainActivity.musicService.setPlaylist(activity.playlist.getSongs());

            activity.scheduleAutoNext(position);
        }
    }
}
