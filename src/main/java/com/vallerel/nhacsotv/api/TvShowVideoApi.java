/*
 * Posts a show id with page and limit to the show videos endpoint, and the handler gets the parsed
 * show with that page of its videos.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.TvShowDetail;

import org.json.JSONException;

/**
 * Loads one TV show with a page of its videos; the handler gets the TvShowDetail, or null on
 * failure.
 */
public class TvShowVideoApi extends ModelApi {

    public void loadTvShowVideo(int showId, int page, int limit) throws JSONException {
        // The show id goes under the key id, the same key the album and tag requests use.
        post(getTvShowVideosUrl(), pageBody(page, limit).put("id", showId));
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, TvShowDetail.class);
    }
}
