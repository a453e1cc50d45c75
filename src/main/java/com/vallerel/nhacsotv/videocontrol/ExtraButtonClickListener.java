/*
 * Click handler that runs the controller's extra action, then shows the controller again,
 * restarting its 10-second auto-hide countdown.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.View;

class ExtraButtonClickListener implements View.OnClickListener {
    final VideoControllerView mController;

    ExtraButtonClickListener(VideoControllerView controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.doExtra();
        mController.show(VideoControllerView.sDefaultTimeout);
    }
}
