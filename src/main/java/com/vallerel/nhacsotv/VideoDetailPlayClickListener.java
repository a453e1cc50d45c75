package com.vallerel.nhacsotv;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class VideoDetailPlayClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    VideoDetailPlayClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    // "재생" 버튼 클릭 핸들러.
    // 네트워크 체크 → 조회수/기록 저장 → VideoPlayerActivity startActivity 순서로 동작한다.
    // AppState.videoList에 video.related를 넣는 이유:
    // VideoPlayerActivity가 카운트다운 다음 영상 후보를 이 리스트에서 뽑기 때문.
    // Intent extra의 videoName은 "제목 - 가수들" 형식으로 조합한다.
    // 오프라인이면 please_connect_internet 토스트만 띄우고 forward하지 않는다.
    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The detail id is a string; Integer.parseInt throws NumberFormatException if it is
            // not numeric, and nothing here catches it.
            activity.historyStore.deleteVideo(Integer.parseInt(activity.video.getDetail().getId()));
            activity.historyStore.insertVideo(activity.video.getDetail(), activity);
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            AppState.videoList = activity.video.getRelated();
            intent.putExtra("videoUrl", activity.video.getDetail().getVideoUrl());
            intent.putExtra("videoName", activity.video.getDetail().getName() + " - " + AppUtils.joinArtistNames(activity, activity.video.getDetail().getSingers()));
            // Position is always 0 here, whereas a related-item click passes the clicked index.
            intent.putExtra("position", 0);
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.please_connect_internet));
        }
    }
}
