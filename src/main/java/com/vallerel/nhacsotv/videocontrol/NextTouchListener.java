/*
 * Passes every touch event on its view straight to the player's onNextTouch and returns false, so
 * the view's own click handling still runs.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.view.MotionEvent;
import android.view.View;

class NextTouchListener implements View.OnTouchListener {
    final VideoControllerView mController;

    NextTouchListener(VideoControllerView controller) {
        this.mController = controller;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mController.mPlayer.onNextTouch(event);
		return false;
	}
}
