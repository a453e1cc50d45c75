/*
 * Read-only entry bound by Gson and used as the element type of HomeFeed's position list; id,
 * name, type, cover, singers and mp3Url come straight from the matching JSON keys. The empty
 * constructor gives Gson a plain way to create instances.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeaturedItem {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("type") private String type;
	@SerializedName("imageCover") private String imageCover;
	@SerializedName("singers") private ArrayList<Singer> singers;
	@SerializedName("mp3Url") private String mp3Url;
	
	public FeaturedItem() {}
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getImageCover() {
		return imageCover;
	}
	public ArrayList<Singer> getSingers() {
		return singers;
	}
	public String getMp3Url() {
		return mp3Url;
	}
}
