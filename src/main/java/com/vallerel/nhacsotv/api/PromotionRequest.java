/*
 * A HostJsonRequest subclass that adds nothing. It is built and signed exactly like its parent,
 * and only its type sets it apart.
 */
package com.vallerel.nhacsotv.api;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The playlist detail request, signed like every other request.
 */
class PromotionRequest extends HostJsonRequest {

    PromotionRequest(DetailRequester detailRequester, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(detailRequester, method, url, body, listener, errorListener);
    }
}
