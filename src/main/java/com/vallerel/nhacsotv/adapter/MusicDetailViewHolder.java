/*
 * Looks up a song tile's cover, title and artist views once, when the tile is created, and gives
 * the two text views their fonts, for MusicDetailAdapter to fill on each bind.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class MusicDetailViewHolder extends RecyclerView.ViewHolder{
	protected ImageView cover;
	protected TextView title, artist;
	final MusicDetailAdapter adapter;

	public MusicDetailViewHolder(MusicDetailAdapter adapter, View view){
		super(view);
		this.adapter = adapter;
		cover = (ImageView) view.findViewById(R.id.imageCover);
		title = (TextView)view.findViewById(R.id.song_name);
		artist = (TextView)view.findViewById(R.id.singer_name);

		// The artist text is light and the title text bold; binding changes only the text.
		artist.setTypeface(FontUtils.loadLightTypeface(this.adapter.activity.getAssets()));
		title.setTypeface(FontUtils.loadBoldTypeface(this.adapter.activity.getAssets()));
	}
}
