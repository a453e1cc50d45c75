/*
 * Looks up a show tile's cover, name and subtitle views once, when the tile is created, and sets
 * their fonts, for TvShowAdapter to fill on each bind.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class TvShowViewHolder extends RecyclerView.ViewHolder{
	protected ImageView cover;
	protected TextView nameText;
	protected TextView subtitleText;

	final TvShowAdapter adapter;

	public TvShowViewHolder(TvShowAdapter adapter,View view){
		super(view);
		this.adapter = adapter;		
		cover = (ImageView) view.findViewById(R.id.imageCover);
		nameText = (TextView)view.findViewById(R.id.song_name);
		// The subtitle goes in the view with the singer_name id, and the name in the view with the
		// song_name id.
		subtitleText = (TextView)view.findViewById(R.id.singer_name);

		subtitleText.setTypeface(FontUtils.loadLightTypeface(this.adapter.activity.getAssets()));
		nameText.setTypeface(FontUtils.loadBoldTypeface(this.adapter.activity.getAssets()));

	}
}
