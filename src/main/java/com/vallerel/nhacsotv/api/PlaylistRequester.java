/*
 * Requests one page of a video's detail and delivers the parsed VideoDetail, or null on failure,
 * to the caller's Handler as Message.obj. fetchVideoDetail queues a signed POST to
 * getVideoDetailUrl(). Its success listener calls parseResponse, which maps the JSON with Gson,
 * and its error listener sends a null message. handler must be assigned before a response arrives.
 */
package com.vallerel.nhacsotv.api;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.vallerel.nhacsotv.AnalyticsApplication;
import com.vallerel.nhacsotv.model.VideoDetail;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistRequester extends ApiEndpoints {

    public Handler handler;
    Message pendingMessage = Message.obtain();

    public void fetchVideoDetail(int id, int page, int limit) throws JSONException {
        // For id 12, page 1 and limit 20 the body is {"id":12,"page":1,"limit":20}.
        JSONObject requestBody = new JSONObject();
        requestBody.put("id" , id);
        requestBody.put("page" , page);
        requestBody.put("limit" , limit);
        PlaylistPageRequest request = new PlaylistPageRequest(this, Request.Method.POST, getVideoDetailUrl(), requestBody, new PlaylistSuccessListener2(this),new PlaylistErrorListener2(this));
        AnalyticsApplication.getInstance().addToRequestQueue(request);
    }

    public void parseResponse(JSONObject response) {
        try {
            VideoDetail videoDetail = new Gson().fromJson(response.toString(), VideoDetail.class);
            pendingMessage = Message.obtain();
            pendingMessage.obj = videoDetail;
            handler.sendMessage(pendingMessage);
        } catch (Exception e) {
            pendingMessage = Message.obtain();
            pendingMessage.obj = null;
            handler.sendMessage(pendingMessage);
        }
    }
}
