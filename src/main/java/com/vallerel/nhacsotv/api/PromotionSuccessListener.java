/*
 * Success listener for a DetailRequester. All parsing and reporting stay in the requester, and
 * this object only forwards the JSON reply to it.
 */
package com.vallerel.nhacsotv.api;

import com.android.volley.Response;

import org.json.JSONObject;

class PromotionSuccessListener implements Response.Listener<JSONObject> {
    final DetailRequester requester;

    PromotionSuccessListener(DetailRequester detailRequester) {
        requester = detailRequester;
    }

    /**
     * Hands the reply straight to the requester, which reports through its handler.
     */
    @Override
    public void onResponse(JSONObject response) {
        requester.parseResponse(response);
    }
}
