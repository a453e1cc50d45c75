/*
 * Runs the deferred home-feed step for MusicFragment. With no cached AppState.homeFeed it puts a
 * new HomeMusicApi on the fragment, calls loadHomeMusic(1, 12), then attaches a ChartDataHandler
 * built with this runnable. With a cached feed it calls setupAdapters and ignores any exception.
 */
package com.vallerel.nhacsotv.fragment;

import com.vallerel.nhacsotv.api.HomeMusicApi;
import com.vallerel.nhacsotv.utils.AppState;

import org.json.JSONException;

class DataLoadRunnable implements Runnable {
    final MusicFragment fragment;

    DataLoadRunnable(MusicFragment musicFragment) {
        this.fragment = musicFragment;
    }

    @Override
    public void run() {
        if (AppState.homeFeed == null) {
            this.fragment.dataLoader = new HomeMusicApi();
            try {
                this.fragment.dataLoader.loadHomeMusic(1, 12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.fragment.dataLoader.handler = new ChartDataHandler(this);
            return;
        }
        try {
            this.fragment.setupAdapters();
        } catch (Exception e2) {
        }
    }
}
