/*
 * Click handler that asks the controller to play the previous item, then re-shows it with a fresh
 * 10-second timeout.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    PreviousClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.doPrevious();
        mController.show(VideoControllerView.sDefaultTimeout);
    }
}
