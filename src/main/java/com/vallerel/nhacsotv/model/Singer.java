/*
 * Singer bound by Gson, keeping only the "alias" key; Serializable so MusicVideoGS, which holds
 * singers, can be serialized.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Singer implements Serializable {
	@SerializedName("alias") private String alias;

	public String getAlias() {
		return alias;
	}
}
