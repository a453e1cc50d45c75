/*
 * Passes each successful JSON response from Volley straight to the AlbumRequester that issued the
 * request, where it is parsed and handed to the handler.
 */
package com.vallerel.nhacsotv.api;

import com.android.volley.Response;

import org.json.JSONObject;

class AlbumSuccessListener2 implements Response.Listener<JSONObject> {
    final AlbumRequester requester;

    AlbumSuccessListener2(AlbumRequester albumRequester) {
        requester = albumRequester;
    }

    @Override
    public void onResponse(JSONObject response) {
        requester.parseResponse(response);
    }
}
