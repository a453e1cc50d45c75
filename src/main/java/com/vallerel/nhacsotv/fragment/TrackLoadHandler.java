package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.SongChart;
import com.vallerel.nhacsotv.utils.AppState;

/**
 * Stores a non-null payload as AppState.songChart and rebinds the chart; a null payload
 * only reveals the error text, if it exists.
 */
class TrackLoadHandler extends Handler {
	final HomeLoadRunnable loadTask;

	TrackLoadHandler(HomeLoadRunnable runnable) { loadTask = runnable; }

	@Override
	public void handleMessage(Message message) {
		if (message.obj != null) {
			try {
				AppState.songChart = new SongChart();
				AppState.songChart = (SongChart) message.obj;
				loadTask.host.bindChartData();
			} catch (Exception ex) {
			}
		} else {
			if (loadTask.host.errorText != null)
				loadTask.host.errorText.setVisibility(View.VISIBLE);
		}
	}
}
