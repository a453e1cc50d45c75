/*
 * Handler that takes a fetched playlist from a message, stores it on the detail activity and asks
 * the activity to show it. A message with no object is ignored.
 */
package com.vallerel.nhacsotv;

import android.os.Handler;
import android.os.Message;

import com.vallerel.nhacsotv.model.Playlist;

class PlaylistDetailHandler extends Handler {
    final PlaylistDetailActivity activity;

    PlaylistDetailHandler(PlaylistDetailActivity playlistDetailActivity) {
        this.activity = playlistDetailActivity;
    }

    // API로부터 플레이리스트 상세 정보를 받아 host의 playlist 필드에 저장하고 화면을 갱신하는 메시지 핸들러.
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            try {
                activity.playlist = new Playlist();
                activity.playlist = (Playlist) msg.obj;

                // Called after the field is set, so showPlaylist reads the new playlist.
                activity.showPlaylist();
            } catch (Exception ignored) {
            }
        }
    }
}
