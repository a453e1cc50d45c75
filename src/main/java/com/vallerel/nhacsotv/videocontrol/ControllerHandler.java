/*
 * Runs VideoControllerView's timed work on the thread that created the handler. FADE_OUT hides the
 * controller; SHOW_PROGRESS refreshes the bar and times, then queues itself again. The view is
 * held only through a WeakReference, so pending delayed messages do not keep a discarded view
 * alive, and messages are dropped once the view is gone or has no player.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ControllerHandler extends Handler {
    private final WeakReference<VideoControllerView> mControllerRef;

    ControllerHandler(VideoControllerView view) {
        mControllerRef = new WeakReference<VideoControllerView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        final VideoControllerView view = mControllerRef.get();
        
        if (view == null) {
        	return;
        }
        
        if (view.mPlayer != null) {
	        int pos;
	        switch (msg.what) {
	            case VideoControllerView.FADE_OUT:
	                view.hide();
	                break;

	            case VideoControllerView.SHOW_PROGRESS:
	                pos = view.updateProgress();
	                if (!view.mDragging && view.mShowing && view.mPlayer.isPlaying()) {
	                    msg = obtainMessage(VideoControllerView.SHOW_PROGRESS);
	                    // Aligns the next refresh to the next whole second of playback: a position
	                    // of 4300 ms gives a delay of 700 ms.
	                    sendMessageDelayed(msg, 1000 - (pos % 1000));
	                }
	                break;
	        }
        }
    }
}
