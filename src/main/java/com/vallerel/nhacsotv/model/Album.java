/*
 * Album data bound from JSON by Gson: each field is filled from the key named in its
 * @SerializedName, and a key missing from the JSON leaves its field null, or 0 for totalSongName.
 * The setters let code outside the parser overwrite the id, name, cover, singer text, song-name
 * list and count after binding, while singers and songs can only be read. The list getters return
 * the stored list itself, so changes made through them show up in this Album.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Album {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("imageCover") private String imageCover;
	@SerializedName("singers") private ArrayList<Singer> singers;
	@SerializedName("songs") private ArrayList<Song> songs;
	@SerializedName("singershistory") private String singersHistory;
	@SerializedName("song_name") private ArrayList<String> songNames;
	@SerializedName("total_song_name") private int totalSongName;
	
	public String getId() {
		return id;
	}
	
	public void setTotalSongName(int num) {
		this.totalSongName = num;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setSongNames(ArrayList<String> val) {
		this.songNames = val;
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
	
	public void setSingersHistory(String hist) {
		this.singersHistory = hist;
	}
	public ArrayList<Song> getSongs() {
		return songs;
	}
	public String getSingersHistory() {
		return singersHistory;
	}
	
	public ArrayList<String> getSongNames() {
		return songNames;
	}
	
	public int getTotalSongName() {
		return totalSongName;
	}
}
