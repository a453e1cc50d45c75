/*
 * Reports a failed HomeMusicApi request by replacing the api's message with a fresh Message whose
 * obj is null and sending it through the api's handler.
 */
package com.vallerel.nhacsotv.api;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HostErrorListener implements Response.ErrorListener {
    final HomeMusicApi host;
    HostErrorListener(HomeMusicApi homeMusicApi) {
        host = homeMusicApi;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        host.message = Message.obtain();
        host.message.obj = null;
        host.handler.sendMessage(host.message);
    }
}
