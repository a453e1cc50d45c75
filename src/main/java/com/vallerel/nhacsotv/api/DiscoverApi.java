/*
 * Posts an empty JSON body to the discover endpoint and passes the whole parsed reply to the
 * handler, not a field taken out of it.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.ChartResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the Discover tags; the handler gets the whole ChartResponse, or null on failure.
 */
public class DiscoverApi extends ModelApi {

    public void loadDiscover() throws JSONException {
        // There is no paging here, and the body carries no fields.
        post(getDiscoverUrl(), new JSONObject());
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, ChartResponse.class);
    }
}
