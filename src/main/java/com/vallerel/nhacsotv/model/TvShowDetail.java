/*
 * Binds a TvShow from "tvShow_theLoai" and a related-video list from "data_video_cungloai", the
 * same key VideoDetail uses for its related list.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TvShowDetail {
	@SerializedName("tvShow_theLoai") private TvShow theLoai;
	@SerializedName("data_video_cungloai") private ArrayList<MusicVideoGS> related;
	
	public TvShow getTheLoai() {
		return theLoai;
	}
	public ArrayList<MusicVideoGS> getRelated() {
		return related;
	}
    
}
