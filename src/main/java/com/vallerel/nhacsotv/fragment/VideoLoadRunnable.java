/*
 * Runs once after VideoFragment's 200 ms delay. When AppState.videoCategories is null it starts a
 * request, and otherwise it rebuilds the rows at once from the categories already stored.
 */
package com.vallerel.nhacsotv.fragment;

import com.vallerel.nhacsotv.api.AlbumRequester;
import com.vallerel.nhacsotv.utils.AppState;

import org.json.JSONException;

class VideoLoadRunnable implements Runnable {

    final VideoFragment fragment;

    VideoLoadRunnable(VideoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if(AppState.videoCategories==null){
            fragment.videoLoader=new AlbumRequester();
            try {
                // A JSONException is printed and not rethrown, so the handler below is still
                // attached afterwards.
                fragment.videoLoader.fetchPage(1,12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Load results arrive in VideoLoadHandler, which stores them in
            // AppState.videoCategories.
            fragment.videoLoader.handler=new VideoLoadHandler(this);
        }else{
            try {
                // Exceptions from populateAdapters are caught and dropped. If one is thrown before
                // the method's last step, the scroll view stays hidden as initViews left it.
                fragment.populateAdapters();
            }catch (Exception e){

            }
        }

    }
}
