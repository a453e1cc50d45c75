package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.ChartResponse;
import com.vallerel.nhacsotv.utils.AppState;

/**
 * A non-null payload replaces AppState.chartResponse and is bound. A null payload only shows the
 * error text, and only if the view was set up.
 */
class DiscoverLoadHandler extends Handler {
	final DiscoverLoadTask task;

	DiscoverLoadHandler(DiscoverLoadTask loadTask) { task = loadTask; }

	@Override
	public void handleMessage(Message message) {
		if (message.obj != null) {
			try {
				AppState.chartResponse = new ChartResponse();
				AppState.chartResponse = (ChartResponse) message.obj;
				task.fragment.bindAdapter();
			} catch (Exception ex) {
			}
		} else {
			if (task.fragment.errorText != null)
				task.fragment.errorText.setVisibility(View.VISIBLE);
		}
	}
}
