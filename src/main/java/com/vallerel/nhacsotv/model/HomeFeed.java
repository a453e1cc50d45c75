/*
 * Feed payload bound by Gson: "position" becomes FeaturedItem entries, "album_noibat",
 * "video_noibat", "playlist_noibat" and "song_noibat" become album, video, playlist and song
 * lists, and "promotion" becomes a single Playlist. Every getter returns its field as parsed, so a
 * section missing from the JSON comes back null.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeFeed {
	@SerializedName("position") private ArrayList<FeaturedItem> position;
	@SerializedName("album_noibat") private ArrayList<Album> albums;
	@SerializedName("video_noibat") private ArrayList<MusicVideoGS> videos;
	@SerializedName("playlist_noibat") private ArrayList<Playlist> playlists;
	@SerializedName("song_noibat") private ArrayList<Song> songs;
	@SerializedName("promotion") private Playlist promotion;
	public ArrayList<FeaturedItem> getPosition() {
		return position;
	}
	public ArrayList<Album> getAlbums() {
		return albums;
	}
	public ArrayList<MusicVideoGS> getVideos() {
		return videos;
	}
	public ArrayList<Playlist> getPlaylists() {
		return playlists;
	}
	public ArrayList<Song> getSongs() {
		return songs;
	}
	public Playlist getPromotion() {
		return promotion;
	}

    
}
