/*
 * Asks the ranking endpoint for one page and passes the parsed SongChart, with every chart in it,
 * to the handler.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.SongChart;

import org.json.JSONException;

/**
 * Loads the VN, KO and US-UK song charts; the handler gets the SongChart, or null on failure.
 */
public class RankingApi extends ModelApi {

    public void loadRanking(int page, int limit) throws JSONException {
        post(getRankingUrl(), pageBody(page, limit));
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, SongChart.class);
    }
}
