/*
 * Search response split by JSON key into song, album, playlist and video lists. Each getter
 * returns its list as parsed by Gson, so a category the response omits comes back null rather than
 * empty.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResult {
	@SerializedName("songs") private ArrayList<Song> songs;
	@SerializedName("albums") private ArrayList<Album> albums;
	@SerializedName("playlists") private ArrayList<Playlist> playlists;
	@SerializedName("videos") private ArrayList<MusicVideoGS> videos;

	public ArrayList<Song> getSongs() {
		return songs;
	}

	public ArrayList<Album> getAlbums() {
		return albums;
	}

	public ArrayList<Playlist> getPlaylists() {
		return playlists;
	}

	public ArrayList<MusicVideoGS> getVideos() {
		return videos;
	}
}
