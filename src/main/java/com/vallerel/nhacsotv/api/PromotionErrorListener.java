/*
 * Error listener for a DetailRequester. It sends the requester's handler one Message with a null
 * obj and keeps that Message in the requester's pendingMessage field.
 */
package com.vallerel.nhacsotv.api;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PromotionErrorListener implements Response.ErrorListener {
    final DetailRequester requester;

    PromotionErrorListener(DetailRequester detailRequester) {
        requester = detailRequester;
    }

    /**
     * An error reaches the handler as the null obj that also marks a reply that could not be read.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // A new Message is obtained because the field may hold one that was already sent, and a
        // sent Message cannot be sent again.
        requester.pendingMessage = Message.obtain();
        requester.pendingMessage.obj = null;
        requester.handler.sendMessage(requester.pendingMessage);
    }
}
