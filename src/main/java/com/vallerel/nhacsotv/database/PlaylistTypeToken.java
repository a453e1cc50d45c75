/*
 * Carries the generic type ArrayList<String> to Gson, which getPlaylists needs to parse the stored
 * song-name JSON.
 */
package com.vallerel.nhacsotv.database;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PlaylistTypeToken extends TypeToken<ArrayList<String>> {
    final MediaDatabaseHelper owner;

    PlaylistTypeToken(MediaDatabaseHelper helper) {
        owner = helper;
    }
}
