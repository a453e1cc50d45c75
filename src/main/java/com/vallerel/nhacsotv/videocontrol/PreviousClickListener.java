package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    PreviousClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        final VideoControllerView controller = this.mController;
        // Asks for the previous item and keeps the controller visible for another full timeout.
        controller.doPrevious();
        controller.show(VideoControllerView.sDefaultTimeout);
    }
}
