/*
 * Receives the loaded HomeFeed on this Handler's thread, stores it in AppState and asks the
 * fragment held by the DataLoadRunnable to set up its adapters; a null result shows that
 * fragment's error text instead.
 */
package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.HomeFeed;
import com.vallerel.nhacsotv.utils.AppState;

class ChartDataHandler extends Handler {
    final DataLoadRunnable loadTask;

    ChartDataHandler(DataLoadRunnable loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            try {
                // Destroy all old data when get new
                AppState.homeFeed = new HomeFeed();

                AppState.homeFeed = (HomeFeed) msg.obj;
                // lastPlaylist is taken from the new feed's promotion list, after homeFeed has
                // been replaced.
                AppState.lastPlaylist = AppState.homeFeed.getPromotion();

                loadTask.fragment.setupAdapters();
            } catch (Exception e) {

            }
        } else {
            // A null obj means no feed arrived; the error text is touched only if that view was
            // already looked up.
            if (loadTask.fragment.errorText != null)
                loadTask.fragment.errorText.setVisibility(View.VISIBLE);
        }
    }
}
