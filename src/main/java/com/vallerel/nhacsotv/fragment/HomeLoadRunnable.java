/*
 * Fills ChartFragment's chart. When AppState.songChart is still null, it starts a RankingApi
 * request and attaches a TrackLoadHandler to receive the answer. Otherwise it binds the chart data
 * that is already loaded.
 */
package com.vallerel.nhacsotv.fragment;

import org.json.JSONException;

import com.vallerel.nhacsotv.api.RankingApi;
import com.vallerel.nhacsotv.utils.AppState;

class HomeLoadRunnable implements Runnable {
    final ChartFragment host;

    HomeLoadRunnable(ChartFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (AppState.songChart == null) {
            host.chartLoader = new RankingApi();
            try {
                // Requests the ranking with the arguments 1 and 30. A JSONException here is only
                // printed, and the handler below is still attached.
                host.chartLoader.loadRanking(1, 30);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            host.chartLoader.handler = new TrackLoadHandler(this);
        } else {
            try {
                // Any exception thrown while binding is caught and not reported.
                host.bindChartData();
            } catch (Exception e) {

            }
        }
    }
}
