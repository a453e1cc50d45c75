package com.vallerel.nhacsotv.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vallerel.nhacsotv.model.TvShowList;
import com.vallerel.nhacsotv.utils.AppState;

/**
 * Receives the loaded TvShowList in message.obj. A null obj is treated as a failed load and only
 * shows the error text.
 */
class ShowLoadHandler extends Handler {
    final ShowLoadRunnable loadTask;
    ShowLoadHandler(ShowLoadRunnable loadTask){
        this.loadTask=loadTask;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.obj!=null){

            try {
                // A placeholder is assigned first. If the cast on the next line throws,
                // tvShowList is left as an empty TvShowList rather than the previous value.
                AppState.tvShowList=new TvShowList();
                AppState.tvShowList=(TvShowList)message.obj;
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
