/*
 * Requests one page from the TV shows endpoint and gives the handler the parsed TvShowList.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.TvShowList;

import org.json.JSONException;

/**
 * Loads the highlighted and newest TV shows; the handler gets the TvShowList, or null on failure.
 */
public class TvShowApi extends ModelApi {

    public void loadTvShows(int page, int limit) throws JSONException {
        post(getTvShowsUrl(), pageBody(page, limit));
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, TvShowList.class);
    }
}
