package com.vallerel.nhacsotv;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.VideoDetail;

class VideoDetailHandler extends Handler {
    final VideoDetailActivity activity;

    VideoDetailHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    // 비디오 상세 API 응답을 activity.video에 채워 넣고 showVideo를 호출하는 handler 콜백.
    // msg.obj가 null이면 네트워크 실패로 간주해 errorText를 표시한다.
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            try {
                activity.video = new VideoDetail();
                // The cast replaces the placeholder; if msg.obj is not a VideoDetail, the
                // exception is printed and showVideo is not called.
                activity.video = (VideoDetail) msg.obj;
                activity.showVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // errorText may be null, so the check guards the failure path.
            if (activity.errorText != null) {
                activity.errorText.setVisibility(View.VISIBLE);
            }
        }
    }
}
