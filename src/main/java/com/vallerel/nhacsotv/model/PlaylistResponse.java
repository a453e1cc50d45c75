/*
 * Wraps a single Playlist under the JSON key "data", returned by getData.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

public class PlaylistResponse {
	@SerializedName("data") private Playlist data;

	public Playlist getData() {
		return data;
	}
}
