package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Video lists split by JSON key: highlight (video_noibat), VN, US (video_am) and KO. Lists absent
 * from the response are null.
 */
public class VideoCategories {
	@SerializedName("video_noibat") private ArrayList<MusicVideoGS> featured;
	@SerializedName("video_vn") private ArrayList<MusicVideoGS> vn;
	@SerializedName("video_am") private ArrayList<MusicVideoGS> am;
	@SerializedName("video_ko") private ArrayList<MusicVideoGS> ko;
	
	public ArrayList<MusicVideoGS> getHighlightVideos() {
		return featured;
	}
	public ArrayList<MusicVideoGS> getVnVideos() {
		return vn;
	}
	public ArrayList<MusicVideoGS> getUsVideos() {
		return am;
	}
	public ArrayList<MusicVideoGS> getKoVideos() {
		return ko;
	}
	
	
	
}
