package com.vallerel.nhacsotv.api;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.vallerel.nhacsotv.crypto.HashUtils;

import org.json.JSONObject;

class AlbumPageRequest extends JsonObjectRequest {
    final AlbumRequester host;

    AlbumPageRequest(AlbumRequester albumRequester, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        host = albumRequester;
    }

    /**
     * Built fresh on every call, so the timestamp and signature are computed anew each time Volley
     * asks for the headers of this request.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("clientid", "YOUR_CLIENT_ID");
        headers.put("timestamp", HashUtils.getTimestamp());
        headers.put("signature", HashUtils.createSignature());
        return headers;
    }

    /**
     * Declares the body as plain JSON, without the charset suffix that JsonRequest adds by
     * default.
     */
    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
