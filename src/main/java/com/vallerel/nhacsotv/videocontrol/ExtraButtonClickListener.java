package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class ExtraButtonClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    ExtraButtonClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        final VideoControllerView controller = this.mController;
        // Runs the extra action, then restarts the auto-hide countdown.
        controller.doExtra();
        controller.show(VideoControllerView.sDefaultTimeout);
    }
}
