package com.vallerel.nhacsotv;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.adapter.MusicVideoItemCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class TVShowDetailItemClickListener implements MusicVideoItemCallback {
    final TVShowDetailActivity activity;

    TVShowDetailItemClickListener(TVShowDetailActivity activity) {
        this.activity = activity;
    }

    // 관련 비디오 항목 클릭 → 개별 재생 분기.
    // 네트워크가 있을 때만 클릭된 비디오를 기록하고 VideoPlayerActivity를 띄운다.
    // AppState.videoList에 관련 비디오 목록을 넣어 VideoPlayerActivity의 다음 영상 후보로 쓴다.
    // 오프라인이면 please_connect_internet 토스트만 노출하고 아무 네비게이션도 하지 않는다.
    @Override
    public void onItemClick(int position, View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // position indexes showDetail.getRelated(); the history entry is written for the
            // clicked item before the player starts.
            activity.historyStore.insertVideo(activity.showDetail.getRelated().get(position), activity);
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            // The whole related list goes to AppState, and the position extra says where the
            // clicked video sits in it.
            AppState.videoList = activity.showDetail.getRelated();
            // Unlike the video detail path, no videoName extra is sent, and the stored row is not
            // deleted before the insert.
            intent.putExtra("videoUrl", activity.showDetail.getRelated().get(position).getVideoUrl());
            intent.putExtra("position", position);
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.please_connect_internet));
        }
    }
}
