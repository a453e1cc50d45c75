/*
 * Video record bound by Gson from JSON keys of the same names, with "singershistory" mapped to
 * singersHistory. It implements Serializable so it can go through Java serialization, which also
 * needs every list element to be Serializable, as Singer is. likeCount and dateCreate are kept as
 * the strings sent, with no number or date parsing. Setters cover id, name, cover, video URL, like
 * count and singer text; singers and dateCreate have getters only.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicVideoGS implements Serializable {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("imageCover") private String imageCover;
	@SerializedName("singers") private ArrayList<Singer> singers;
	@SerializedName("videoUrl") private String videoUrl;
	@SerializedName("likeCount") private String likeCount;
	@SerializedName("singershistory") private String singersHistory;
	@SerializedName("dateCreate") private String dateCreate;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImageCover() {
		return imageCover;
	}
	public void setImageCover(String imageCover) {
		this.imageCover = imageCover;
	}
	public ArrayList<Singer> getSingers() {
		return singers;
	}
	public void setVideoUrl(String url) {
		this.videoUrl = url;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setLikeCount(String count) {
		this.likeCount = count;
	}
	public String getLikeCount() {
		return likeCount;
	}
	
	public void setSingersHistory(String hist) {
		this.singersHistory = hist;
	}
	public String getDateCreate() {
		return dateCreate;
	}
	public String getSingersHistory() {
		return singersHistory;
	}
}
