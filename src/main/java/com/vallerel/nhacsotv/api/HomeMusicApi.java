/*
 * Asks for one page of the home feed and parses the reply as a HomeFeed.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.HomeFeed;

import org.json.JSONException;

/**
 * Loads the home feed; the handler gets the HomeFeed, or null on failure.
 */
public class HomeMusicApi extends ModelApi {

    public void loadHomeMusic(int page, int limit) throws JSONException {
        // Unlike the other requesters, this one hands its errors to a HostErrorListener instead of
        // to its own onErrorResponse.
        post(getHomeMusicUrl(), pageBody(page, limit), new HostErrorListener(this));
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, HomeFeed.class);
    }
}
