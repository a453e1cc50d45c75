package com.vallerel.nhacsotv;

import android.os.CountDownTimer;
import android.view.View;

import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class NextVideoCountdownTimer extends CountDownTimer {
    final VideoPlayerActivity activity;

    NextVideoCountdownTimer(VideoPlayerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    // 카운트다운이 끝나면 AppState.videoList[playlistIndex]의 영상으로 넘어간다.
    // 제목을 갱신하고 조회수/기록을 저장한 뒤 playlistIndex를 올리고,
    // 다음 영상 안내 레이아웃을 숨긴 다음 플레이어를 해제했다가 다시 준비한다.
    @Override
    public void onFinish() {
        // playlistIndex names the upcoming entry; once it reaches videoList.size(), the timer
        // finishes without switching.
        if (activity.playlistIndex < AppState.videoList.size()) {
            activity.videoUrl = AppState.videoList.get(activity.playlistIndex).getVideoUrl();
            activity.titleText.setText(AppState.videoList.get(activity.playlistIndex).getName() + " - " + AppUtils.joinArtistNames(activity, AppState.videoList.get(activity.playlistIndex).getSingers()));
            activity.historyStore.deleteVideo(Integer.parseInt(AppState.videoList.get(activity.playlistIndex).getId()));
            activity.historyStore.insertVideo(AppState.videoList.get(activity.playlistIndex), activity);
            // Incremented after the lookups, so the next countdown points at the entry after the
            // one now playing.
            activity.playlistIndex += 1;
            activity.nextLayout.setVisibility(View.GONE);
            // videoUrl is set first, then the old player is released and a new one prepared.
            activity.releasePlayer();
            activity.preparePlayer();
        }
    }

    // 매 tick마다 nextText에 남은 초를 표시하고
    // nameText/singerText에 다음 후보의 이름/가수 문자열을 갱신한다.
    // playlistIndex가 videoList.size() 이상이면 바인딩을 생략한다.
    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.playlistIndex < AppState.videoList.size()) {
            // Integer division floors the seconds, so 4999 ms left shows 4 and 999 ms shows 0.
            activity.nextText.setText(String.format(activity.getString(R.string.next_video), millisUntilFinished / 1000));
            activity.nameText.setText(AppState.videoList.get(activity.playlistIndex).getName());
            activity.singerText.setText(AppUtils.joinArtistNames(activity, AppState.videoList.get(activity.playlistIndex).getSingers()));
        }
    }
}
