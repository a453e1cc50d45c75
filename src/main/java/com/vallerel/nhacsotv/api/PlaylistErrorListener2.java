/*
 * Turns any Volley failure of a PlaylistRequester call into a Message with a null obj and sends it
 * through the requester's handler, the same signal parseResponse sends when parsing fails.
 */
package com.vallerel.nhacsotv.api;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlaylistErrorListener2 implements Response.ErrorListener {
    final PlaylistRequester requester;

    PlaylistErrorListener2(PlaylistRequester playlistRequester) {
        requester = playlistRequester;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        requester.pendingMessage = Message.obtain();
        requester.pendingMessage.obj = null;
        requester.handler.sendMessage(requester.pendingMessage);
    }
}
