/*
 * Gson fills the fields from the annotated JSON keys. There are no setters, and a key missing from
 * the reply leaves its field null.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Discover tag parsed by Gson.
 */
public class ChartItem {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("imageCover") private String imageCover;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImageCover() {
		return imageCover;
	}
}
