/*
 * Runs once after VideoFragment's 200 ms delay. When AppState.videoCategories is null it starts a
 * request, and otherwise it rebuilds the rows from the categories already stored.
 */
package com.vallerel.nhacsotv.fragment;

import com.vallerel.nhacsotv.api.TvShowApi;
import com.vallerel.nhacsotv.utils.AppState;

import org.json.JSONException;

class ShowLoadRunnable implements Runnable {

    final ShowFragment fragment;

    ShowLoadRunnable(ShowFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if(AppState.tvShowList==null){
            fragment.showLoader=new TvShowApi();
            try {
                fragment.showLoader.loadTvShows(1, 12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Load results arrive in ShowLoadHandler, which stores them in AppState.tvShowList.
            fragment.showLoader.handler=new ShowLoadHandler(this);
        }else{
            try {
                fragment.populateAdapters();
            }catch (Exception e){

            }
        }

    }
}
