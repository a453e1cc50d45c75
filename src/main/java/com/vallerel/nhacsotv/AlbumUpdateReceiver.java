package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


class AlbumUpdateReceiver extends BroadcastReceiver {
    final AlbumActivity activity;

    AlbumUpdateReceiver(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    // 방송을 받으면 곡 정보 / 진행 상태 / 재생 상태를 한꺼번에 갱신하고,
    // 재생 큐의 첫 곡이 이 앨범의 첫 곡과 같으면 현재 재생 중인 아이템에 포커스를 맞춘다.
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing view holder, an empty queue or a null id all end in the empty catch.
        try {
            if (MainActivity.musicService != null) {
                activity.updateSongInfo();
                activity.updateProgress();
                activity.updatePlayState();

                // Matching first song ids, ignoring case, tells whether the service queue is this
                // album; focus moves only then.
                if (MainActivity.musicService.getPlaylist().get(0).getId().equalsIgnoreCase(activity.album.getSongs().get(0).getId())) {
                    activity.songList.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView.requestFocus();
                }
            }
        } catch (Exception e) {

        }
    }
}
