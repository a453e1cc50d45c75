package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    NextClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        final VideoControllerView controller = this.mController;
        // Asks for the next item and keeps the controller visible for another full timeout.
        controller.doNext();
        controller.show(VideoControllerView.sDefaultTimeout);
    }
}
