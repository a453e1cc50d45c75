/*
 * Gson fills the five fields from their annotated keys. There are no setters, so values come only
 * from parsing, and a key missing from the reply makes its getter return null.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

/**
 * A TV show parsed by Gson: its cover, a subtitle for its card and the kind of show.
 */
public class TvShow {
	@SerializedName("id") private String id;
	@SerializedName("name") private String name;
	@SerializedName("imageCover") private String imageCover;
	@SerializedName("subtitle") private String subtitle;
	/**
	 * kind is kept as the raw string from the reply.
	 */
	@SerializedName("kind") private String kind;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImageCover() {
		return imageCover;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getKind() {
		return kind;
	}
}
