/*
 * Click handler that toggles play and pause through the controller, then re-shows it with a fresh
 * 10-second timeout.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    PlayPauseClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.doPauseResume();
        mController.show(VideoControllerView.sDefaultTimeout);
    }
}
