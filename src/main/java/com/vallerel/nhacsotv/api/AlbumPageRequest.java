package com.vallerel.nhacsotv.api;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.vallerel.nhacsotv.crypto.HashUtils;

import org.json.JSONObject;

class AlbumPageRequest extends JsonObjectRequest {
    final AlbumRequester host;

    AlbumPageRequest(AlbumRequester albumRequester, int method, String url, JSONObject jSONObject, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jSONObject, listener, errorListener);
        host = albumRequester;
    }

    /**
     * Built fresh on every call, so the timestamp and signature are computed anew each time Volley
     * asks for the headers of this request.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> xRequestHeaders = new HashMap<>();
        xRequestHeaders.put("clientid", "YOUR_CLIENT_ID");
        xRequestHeaders.put("timestamp", HashUtils.getTimestamp());
        xRequestHeaders.put("signature", HashUtils.createSignature());
        return xRequestHeaders;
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
