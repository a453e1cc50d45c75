/*
 * Posts an album id to the album endpoint and gives the handler only the album inside the reply,
 * not the wrapper object.
 */
package com.vallerel.nhacsotv.api;

import com.google.gson.Gson;
import com.vallerel.nhacsotv.model.AlbumResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one album with its songs; the handler gets the Album, or null on failure.
 */
public class AlbumApi extends ModelApi {

    public void loadAlbum(int id) throws JSONException {
        post(getAlbumUrl(), new JSONObject().put("id", id));
    }

    @Override
    Object parse(String json) {
        // If Gson cannot map the reply, the exception thrown here becomes a null model in
        // ModelApi.onResponse.
        return new Gson().fromJson(json, AlbumResponse.class).getAlbum();
    }
}
