/*
 * Holds the ChartItem list found under the JSON key "data"; null when that key is absent.
 */
package com.vallerel.nhacsotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChartResponse {
	@SerializedName("data") private ArrayList<ChartItem> data;

	public ArrayList<ChartItem> getData() {
		return data;
	}
}
