package com.vallerel.nhacsotv.api;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The video detail request, signed like every other request.
 */
class PlaylistPageRequest extends HostJsonRequest {

    PlaylistPageRequest(PlaylistRequester playlistRequester, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(playlistRequester, method, url, body, listener, errorListener);
    }
}
