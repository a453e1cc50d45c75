/*
 * Passes every touch event on its view straight to the player's onPreviousTouch and returns false,
 * so the view's own click handling still runs.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.MotionEvent;
import android.view.View;

class PreviousTouchListener implements View.OnTouchListener {
    final VideoControllerView mController;

    PreviousTouchListener(VideoControllerView controller) {
        this.mController = controller;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mController.mPlayer.onPreviousTouch(event);
		return false;
	}
}
