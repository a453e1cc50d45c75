/*
 * Turns any Volley failure of an AlbumRequester call into a Message whose obj is null and sends it
 * through the requester's handler, the same signal parseResponse sends when parsing fails.
 */
package com.vallerel.nhacsotv.api;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumErrorListener2 implements Response.ErrorListener {
    final AlbumRequester requester;
    AlbumErrorListener2(AlbumRequester albumRequester) {
        requester = albumRequester;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        requester.pendingMessage = Message.obtain();
        requester.pendingMessage.obj = null;
        requester.handler.sendMessage(requester.pendingMessage);
    }
}
