/*
 * Takes a list of playlists from a message's obj, stores it as the PlaylistTagActivity's playlists
 * and has the activity show them. A null obj does nothing, and an exception from the cast or the
 * display is dropped.
 */
package com.vallerel.nhacsotv;

import android.os.Handler;
import android.os.Message;

import com.vallerel.nhacsotv.model.Playlist;

import java.util.ArrayList;

class PlaylistTagHandler extends Handler {
    final PlaylistTagActivity activity;

    PlaylistTagHandler(PlaylistTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message playlistMsg) {
        if (playlistMsg.obj != null) {
            try {
                activity.playlists = new ArrayList<Playlist>();
                activity.playlists = (ArrayList<Playlist>) playlistMsg.obj;
                activity.showPlaylists();
            } catch (Exception e) {

            }

        }
    }
}
