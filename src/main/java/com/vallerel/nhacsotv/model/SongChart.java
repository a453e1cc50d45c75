/*
 * Three song charts read from the JSON keys "BXH_Song_VN", "BXH_Song_US-UK" and "BXH_Song_KO"; the
 * hyphenated key can only be mapped through @SerializedName, and a missing key gives null.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SongChart {
	@SerializedName("BXH_Song_VN") private ArrayList<Song> songsVn;
	@SerializedName("BXH_Song_US-UK") private ArrayList<Song> songsUsUk;
	@SerializedName("BXH_Song_KO") private ArrayList<Song> songsKo;

	public ArrayList<Song> getSongsVn() {
		return songsVn;
	}

	public ArrayList<Song> getSongsUsUk() {
		return songsUsUk;
	}

	public ArrayList<Song> getSongsKo() {
		return songsKo;
	}
}
