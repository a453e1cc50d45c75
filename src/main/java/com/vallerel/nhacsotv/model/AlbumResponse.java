/*
 * Wraps one Album under the JSON key "data"; getAlbum returns it.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

public class AlbumResponse {
	@SerializedName("data") private Album data;

	public Album getAlbum() {
		return data;
	}
}
