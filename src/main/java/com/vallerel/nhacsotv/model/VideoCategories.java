package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Video lists split by JSON key, with getters named after the key suffixes. Lists absent from the
 * response are null.
 */
public class VideoCategories {
	@SerializedName("video_noibat") private ArrayList<MusicVideoGS> featured;
	@SerializedName("video_vn") private ArrayList<MusicVideoGS> vn;
	@SerializedName("video_am") private ArrayList<MusicVideoGS> am;
	@SerializedName("video_ko") private ArrayList<MusicVideoGS> ko;
	
	public ArrayList<MusicVideoGS> getFeatured() {
		return featured;
	}
	public ArrayList<MusicVideoGS> getVn() {
		return vn;
	}
	public ArrayList<MusicVideoGS> getAm() {
		return am;
	}
	public ArrayList<MusicVideoGS> getKo() {
		return ko;
	}
	
	
	
}
