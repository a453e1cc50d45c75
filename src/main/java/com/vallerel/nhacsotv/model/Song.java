/*
 * Track bound by Gson from keys of the same names, with "singershistory" mapped to singersHistory.
 * duration is kept as the string sent, not as a number, so any arithmetic on it needs parsing
 * first. Unlike Album and Playlist, every field here has a setter, singers included, so a Song can
 * be built or patched by hand. getSingers returns the stored list itself, and a missing key leaves
 * its field null.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Song {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("duration") private String duration;
	@SerializedName("mp3Url") private String mp3Url;
	@SerializedName("imageCover") private String imageCover;
	@SerializedName("singers") private ArrayList<Singer> singers;
	@SerializedName("singershistory") private String singersHistory;
	
	public String getId() {
		return id;
	}
	
	public void setSingers(ArrayList<Singer> singers) {
		this.singers = singers;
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
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getMp3Url() {
		return mp3Url;
	}
	public void setMp3Url(String mp3Url) {
		this.mp3Url = mp3Url;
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
	public void setSingersHistory(String hist) {
		this.singersHistory = hist;
	}
	public String getSingersHistory() {
		return singersHistory;
	}
}
