/*
 * Handler that takes a fetched show detail from a message, stores it on the activity and binds it
 * to the screen. A message with no object shows the empty text instead.
 */
package com.vallerel.nhacsotv;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.TvShowDetail;

class TVShowDetailHandler extends Handler {
    final TVShowDetailActivity activity;

    TVShowDetailHandler(TVShowDetailActivity activity) {
        this.activity = activity;
    }

    // API 응답(TvShowDetail)을 받아 activity 필드와 UI를 채운다.
    // msg.obj가 null이면 emptyText를 노출해 사용자에게 알린다.
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            try {
                activity.showDetail = new TvShowDetail();
                activity.showDetail = (TvShowDetail) msg.obj;
                // Binding runs after the field assignment, so bindShowDetail sees the new detail.
                // A failed cast or binding error is logged.
                activity.bindShowDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (activity.emptyText != null) {
                activity.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
