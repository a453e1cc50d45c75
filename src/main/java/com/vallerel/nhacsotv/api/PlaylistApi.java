/*
 * Posts a tag id with page and limit to the tag playlists endpoint and unwraps the data list of
 * the reply for the handler.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.PlaylistListResponse;

import org.json.JSONException;

/**
 * Loads a page of the playlists of one Discover tag; the handler gets the ArrayList of Playlist,
 * or null on failure.
 */
public class PlaylistApi extends ModelApi {

    public void loadPlaylist(int tagId, int page, int limit) throws JSONException {
        // The tag goes under the key id, in the same body as the paging keys, e.g. tag 3, page 1,
        // limit 10.
        post(getTagPlaylistsUrl(), pageBody(page, limit).put("id", tagId));
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, PlaylistListResponse.class).getData();
    }
}
