/*
 * Fetches one playlist's detail by id and delivers PlaylistResponse.getData() to the caller's
 * Handler as Message.obj, with null meaning failure. fetchDetail posts a body such as {"id":7} as
 * a PromotionRequest built with Promotion listeners that take this requester. parseResponse maps
 * the reply with Gson and sends the data; any exception while parsing sends null instead. handler
 * must be assigned before a reply arrives.
 */
package com.vallerel.nhacsotv.api;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.vallerel.nhacsotv.AnalyticsApplication;
import com.vallerel.nhacsotv.model.PlaylistResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailRequester extends ApiEndpoints {

    public Handler handler;
    Message pendingMessage = Message.obtain();

    public void fetchDetail(int id) throws JSONException {
        JSONObject requestBody = new JSONObject();
        requestBody.put("id", id);
        PromotionRequest request = new PromotionRequest(this, Request.Method.POST, getPlaylistDetailUrl(), requestBody, new PromotionSuccessListener(this), new PromotionErrorListener(this));
        AnalyticsApplication.getInstance().addToRequestQueue(request);
    }

    public void parseResponse(JSONObject response) {
        try {
            PlaylistResponse playlistResponse = new Gson().fromJson(response.toString(), PlaylistResponse.class);
            pendingMessage = Message.obtain();
            // If getData() returns null, the handler receives the same null it gets for a failure.
            pendingMessage.obj = playlistResponse.getData();
            handler.sendMessage(pendingMessage);
        } catch (Exception e) {
            pendingMessage = Message.obtain();
            pendingMessage.obj = null;
            handler.sendMessage(pendingMessage);
        }
    }
}
