package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.VideoCategories;
import com.vallerel.nhacsotv.utils.AppState;

/**
 * Receives the loaded VideoCategories in message.obj. A null obj is treated as a failed load and
 * only shows the error text.
 */
class VideoLoadHandler extends Handler {
    final VideoLoadRunnable loadTask;
    VideoLoadHandler(VideoLoadRunnable loadTask){
        this.loadTask=loadTask;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.obj!=null){

            try {
                // A placeholder is assigned first. If the cast on the next line throws,
                // videoCategories is left as an empty VideoCategories rather than the previous
                // value.
                AppState.videoCategories=new VideoCategories();
                AppState.videoCategories=(VideoCategories)message.obj;
                loadTask.fragment.populateAdapters();
            }catch(Exception e){

            }
        }
        else{
            //display error
            if(loadTask.fragment.errorText!=null)
                loadTask.fragment.errorText.setVisibility(View.VISIBLE);
        }

    }
}
