/*
 * Holds the Playlist list under the JSON key "data"; null when that key is missing.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaylistListResponse {
	@SerializedName("data") private ArrayList<Playlist> data;

	public ArrayList<Playlist> getData() {
		return data;
	}
}
