/*
 * Playlist bound by Gson. Besides the songs list, it carries "song_name", a list of name strings,
 * and "total_song_name", a plain int that stays 0 when the key is absent. Nothing here ties
 * totalSongName to the size of songNames or songs: each setter changes only its own field, so code
 * that fills these by hand has to keep them matching itself. userCreatedName holds the creator's
 * name as sent.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Playlist {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("imageCover") private String imageCover;
	@SerializedName("userCreatedName") private String userCreatedName;
	@SerializedName("songs") private ArrayList<Song> songs;
	@SerializedName("song_name") private ArrayList<String> songNames;
	@SerializedName("total_song_name") private int totalSongName;
	
	public int getTotalSongName() {
		return totalSongName;
	}
	public void setSongNames(ArrayList<String> val) {
		this.songNames = val;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setTotalSongName(int num) {
		this.totalSongName = num;
	}
	
	public String getId() {
		return id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	public void setImageCover(String cover) {
		this.imageCover = cover;
	}
	public String getImageCover() {
		return imageCover;
	}
	public void setUserCreatedName(String name) {
		this.userCreatedName = name;
	}
	public String getUserCreatedName() {
		return userCreatedName;
	}
	public ArrayList<Song> getSongs() {
		return songs;
	}
	
	public ArrayList<String> getSongNames() {
		return songNames;
	}
}
