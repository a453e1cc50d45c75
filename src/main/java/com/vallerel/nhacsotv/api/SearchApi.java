/*
 * Posts a keyword with page and limit to the search endpoint and gives the handler the parsed
 * SearchResult.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.SearchResult;

import org.json.JSONException;

/**
 * Searches songs, albums, playlists and videos by a keyword; the handler gets the SearchResult,
 * or null on failure.
 */
public class SearchApi extends ModelApi {

    public void search(String keyword, int page, int limit) throws JSONException {
        // A null keyword drops the key, because JSONObject.put with a null value removes the
        // mapping.
        post(getSearchUrl(), pageBody(page, limit).put("keyword", keyword));
    }

    @Override
    Object parse(String json) {
        return new Gson().fromJson(json, SearchResult.class);
    }
}
