/*
 * Click callback for related videos on the video detail screen. When online, it records the
 * clicked video in history, shares the related list and opens the player at that entry. When
 * offline, it shows a toast.
 */
package com.vallerel.nhacsotv;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.adapter.MusicVideoItemCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class VideoDetailItemClickListener implements MusicVideoItemCallback {
    final VideoDetailActivity activity;

    VideoDetailItemClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    // 관련 비디오 항목 클릭 → VideoPlayerActivity 재생.
    // 네트워크 확인 후 조회수/기록을 저장하고 VideoPlayerActivity.class를 띄우며, 오프라인이면 토스트만 표시한다.
    @Override
    public void onItemClick(int position, View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The id is parsed as an int, so a non-numeric id throws NumberFormatException before
            // anything is stored.
            activity.historyStore.deleteVideo(Integer.parseInt(activity.video.getRelated().get(position).getId()));
            activity.historyStore.insertVideo(activity.video.getRelated().get(position), activity);
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            // NextVideoCountdownTimer takes its next-video candidates from this shared list, so it
            // is set before the player starts.
            AppState.videoList = activity.video.getRelated();
            intent.putExtra("videoUrl", activity.video.getRelated().get(position).getVideoUrl());
            intent.putExtra("videoName", activity.video.getRelated().get(position).getName() + " - " + AppUtils.joinArtistNames(activity, activity.video.getRelated().get(position).getSingers()));
            // Marks the clicked entry in videoList. For example, clicking the third related video
            // passes 2.
            intent.putExtra("position", position);
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.please_connect_internet));
        }
    }
}
