/*
 * Shared base of the requesters. A subclass builds a body and calls post. The queued request then
 * calls onResponse or onErrorResponse, and either path ends in deliver, which sends one Message to
 * handler. Subclasses supply only the URL, the body and parse. The object is its own success
 * listener and, by default, its own error listener.
 */
package com.vallerel.nhacsotv.api;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vallerel.nhacsotv.AnalyticsApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A requester whose reply is read as one model. The model, or null when the request or the
 * reading fails, reaches handler as msg.obj, so handler must be set before the reply arrives.
 */
abstract class ModelApi extends ApiEndpoints implements Response.Listener<JSONObject>, Response.ErrorListener {

    public Handler handler;
    /**
     * This first Message is only a placeholder, because deliver replaces it on every reply.
     */
    Message message = Message.obtain();

    /**
     * The body that asks for one page of a list.
     */
    static JSONObject pageBody(int page, int limit) throws JSONException {
        JSONObject requestBody = new JSONObject();
        // The returned object is open for more keys, e.g. pageBody(2, 20).put("id", 7) sends page
        // 2, limit 20 and id 7.
        requestBody.put("page", page);
        requestBody.put("limit", limit);
        return requestBody;
    }

    /**
     * Posts the body as JSON (method 1 is POST) with the signed headers.
     */
    void post(String url, JSONObject body) {
        post(url, body, this);
    }

    void post(String url, JSONObject body, Response.ErrorListener errorListener) {
        AnalyticsApplication.getInstance().addToRequestQueue(new HostJsonRequest(this, Request.Method.POST, url, body, this, errorListener));
    }

    /**
     * Reads the model for the handler out of the reply's JSON text.
     */
    abstract Object parse(String json);

    @Override
    public void onResponse(JSONObject response) {
        Object model;
        try {
            // Any exception from parse, such as a Gson mapping error or a null field that a
            // subclass dereferences, becomes a null model, so the handler is still called.
            model = parse(response.toString());
        } catch (Exception e) {
            model = null;
        }
        deliver(model);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        deliver(null);
    }

    private void deliver(Object model) {
        // A fresh Message each time, since a sent Message cannot be sent again.
        message = Message.obtain();
        message.obj = model;
        handler.sendMessage(message);
    }
}
