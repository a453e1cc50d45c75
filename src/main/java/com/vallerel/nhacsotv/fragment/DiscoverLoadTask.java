package com.vallerel.nhacsotv.fragment;

import com.vallerel.nhacsotv.api.DiscoverApi;
import com.vallerel.nhacsotv.utils.AppState;

import org.json.JSONException;

/**
 * A cached chartResponse is bound at once; only a null one starts a fetch, and its result arrives
 * through DiscoverLoadHandler.
 */
class DiscoverLoadTask implements Runnable {
	final DiscoverFragment fragment;

	DiscoverLoadTask(DiscoverFragment discoverFragment) { fragment = discoverFragment; }

	@Override
	public void run() {
		if (AppState.chartResponse == null) {
			fragment.dataLoader = new DiscoverApi();
			try {
				fragment.dataLoader.loadDiscover();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			fragment.dataLoader.handler = new DiscoverLoadHandler(this);
		} else {
			try {
				fragment.bindAdapter();
			} catch (Exception ex) {
			}
		}
	}
}
