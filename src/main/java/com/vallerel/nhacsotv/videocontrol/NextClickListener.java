/*
 * Click handler that asks the controller to play the next item, then re-shows it with a fresh
 * 10-second timeout.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    NextClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.doNext();
        mController.show(VideoControllerView.sDefaultTimeout);
    }
}
