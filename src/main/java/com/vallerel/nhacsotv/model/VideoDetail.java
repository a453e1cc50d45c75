/*
 * Pairs one MusicVideoGS from "data_video_detail" with the MusicVideoGS list under
 * "data_video_cungloai"; either is null when its key is missing.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoDetail {
	@SerializedName("data_video_detail") private MusicVideoGS detail;
	@SerializedName("data_video_cungloai") private ArrayList<MusicVideoGS> related;

	public MusicVideoGS getDetail() {
		return detail;
	}

	public ArrayList<MusicVideoGS> getRelated() {
		return related;
	}
    
}
