package com.vallerel.nhacsotv.api;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The video list request, signed like every other request.
 */
class AlbumPageRequest extends HostJsonRequest {

    AlbumPageRequest(AlbumRequester albumRequester, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(albumRequester, method, url, body, listener, errorListener);
    }
}
