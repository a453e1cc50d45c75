/*
 * Two TvShow lists: "videoTvShow_moinhat" is read through getNewestShows and "videoTvShow_noibat"
 * through getHighlightShows; a missing key gives null.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TvShowList {
	@SerializedName("videoTvShow_moinhat") private ArrayList<TvShow> newest;
	@SerializedName("videoTvShow_noibat") private ArrayList<TvShow> featured;
	public ArrayList<TvShow> getNewestShows() {
		return newest;
	}
	public ArrayList<TvShow> getHighlightShows() {
		return featured;
	}
}
