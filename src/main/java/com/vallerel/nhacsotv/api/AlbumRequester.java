/*
 * Requests one page of music videos from the API and delivers the parsed VideoCategories, or null
 * on any failure, to the caller's Handler as Message.obj. fetchPage queues a signed POST whose
 * success listener calls parseResponse and whose error listener sends a null message. handler must
 * be assigned before a response arrives, because both paths send through it.
 */
package com.vallerel.nhacsotv.api;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.vallerel.nhacsotv.AnalyticsApplication;
import com.vallerel.nhacsotv.model.VideoCategories;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumRequester extends ApiEndpoints {

    public Handler handler;
    /**
     * A fresh Message is obtained before each send, since a Message that has already been sent
     * cannot be sent again.
     */
    Message pendingMessage = Message.obtain();

    public void fetchPage(int page, int limit) throws JSONException {
        JSONObject requestBody = new JSONObject();
        requestBody.put("page", page);
        requestBody.put("limit", limit);
        AlbumPageRequest request = new AlbumPageRequest(this, Request.Method.POST, getMusicVideoUrl(), requestBody, new AlbumSuccessListener2(this),new AlbumErrorListener2(this));
        AnalyticsApplication.getInstance().addToRequestQueue(request);
    }

    public void parseResponse(JSONObject response) {
        try {
            VideoCategories videoCategories = new Gson().fromJson(response.toString(), VideoCategories.class);
            pendingMessage = Message.obtain();
            pendingMessage.obj = videoCategories;
            handler.sendMessage(pendingMessage);
        } catch (Exception e) {
            pendingMessage = Message.obtain();
            pendingMessage.obj = null;
            handler.sendMessage(pendingMessage);
        }
    }
}
