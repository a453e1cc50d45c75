package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayAudioUpdateReceiver extends BroadcastReceiver {
    final PlayAudioActivity activity;

    PlayAudioUpdateReceiver(PlayAudioActivity playAudioActivity) {
        this.activity = playAudioActivity;
    }

    // 방송을 받으면 곡 정보·진행 상태·재생 아이콘을 한 번에 갱신하고 현재 곡에 포커스를 맞춘다.
    // 서비스가 아직 연결되지 않았으면 아무것도 하지 않는다.
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null view holder or any other exception is swallowed silently.
        try {
            if (MainActivity.musicService != null) {
                activity.bindSongInfo();
                activity.updateProgress();
                activity.updatePlayButtonIcon();

                // Unlike the album receiver, focus moves without checking whether the service
                // queue belongs to this grid.
                activity.gridview.findViewHolderForAdapterPosition(MainActivity.musicService.getCurrentIndex()).itemView.requestFocus();
            }
        } catch (Exception e) {

        }
    }
}
