/*
 * Looks up the views of a song tile: a cover, name and singer text, and a list panel holding a
 * "more" label and five item texts. Every text view gets its font once, when the tile is created.
 * The typefaces are read through the activity of the MusicGridAdapter the holder is built with, so
 * that activity must already be set when holders are made.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class SongItemViewHolder extends RecyclerView.ViewHolder{
	protected ImageView cover;
	protected TextView nameText;
	protected TextView singerName;
	/**
	 * SongItemFocusListener shows or hides this panel as the tile gains and loses focus.
	 */
	protected LinearLayout listLayout;
	protected TextView moreText;
	protected TextView item1;
	protected TextView item2;
	protected TextView item3;
	protected TextView item4;
	protected TextView item5;
	
	final MusicGridAdapter adapter;

	public SongItemViewHolder(MusicGridAdapter adapter, View view){
		super(view);
		this.adapter = adapter;
		cover = (ImageView) view.findViewById(R.id.imageCover);
		nameText = (TextView)view.findViewById(R.id.song_name);
		singerName = (TextView)view.findViewById(R.id.singer_name);

		singerName.setTypeface(FontUtils.loadLightTypeface(this.adapter.activity.getAssets()));
		nameText.setTypeface(FontUtils.loadBoldTypeface(this.adapter.activity.getAssets()));

		moreText = (TextView)view.findViewById(R.id.tv_more);
		listLayout = (LinearLayout)view.findViewById(R.id.layout_list);
		moreText.setTypeface(FontUtils.loadRegularTypeface(this.adapter.activity.getAssets()));

		item1 = (TextView)view.findViewById(R.id.tv_list_item1);
		item2 = (TextView)view.findViewById(R.id.tv_list_item2);
		item3 = (TextView)view.findViewById(R.id.tv_list_item3);
		item4 = (TextView)view.findViewById(R.id.tv_list_item4);
		item5 = (TextView)view.findViewById(R.id.tv_list_item5);

		// All five item texts and the "more" label use the regular face, while the singer line is
		// light and the name is bold.
		item1.setTypeface(FontUtils.loadRegularTypeface(this.adapter.activity.getAssets()));
		item2.setTypeface(FontUtils.loadRegularTypeface(this.adapter.activity.getAssets()));
		item3.setTypeface(FontUtils.loadRegularTypeface(this.adapter.activity.getAssets()));
		item4.setTypeface(FontUtils.loadRegularTypeface(this.adapter.activity.getAssets()));
		item5.setTypeface(FontUtils.loadRegularTypeface(this.adapter.activity.getAssets()));
		
	}
}
