/*
 * Forwards each successful JSON response to the PlaylistRequester that made the request, whose
 * parseResponse turns it into a VideoDetail message.
 */
package com.vallerel.nhacsotv.api;

import com.android.volley.Response;

import org.json.JSONObject;

class PlaylistSuccessListener2 implements Response.Listener<JSONObject> {
    final PlaylistRequester requester;
    PlaylistSuccessListener2(PlaylistRequester playlistRequester) {
        requester = playlistRequester;
    }

    @Override
    public void onResponse(JSONObject response) {
        requester.parseResponse(response);
    }
}
