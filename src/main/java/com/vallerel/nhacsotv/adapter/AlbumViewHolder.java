/*
 * Looks up a row's text views once, when the row is created, so that AlbumAdapter can fill them on
 * each bind.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class AlbumViewHolder extends RecyclerView.ViewHolder{
	   TextView number;
       TextView songName;
       private TextView singerName;
       
       final AlbumAdapter adapter;
       
    public AlbumViewHolder(AlbumAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        number = (TextView)view.findViewById(R.id.tv_number);
        songName = (TextView)view.findViewById(R.id.tv_songname);
        singerName = (TextView)view.findViewById(R.id.tv_singername);
        // Only the number gets a fixed typeface here; the fonts of the song line come from spans
        // set at bind time.
        number.setTypeface(FontUtils.loadLightTypeface(this.adapter.activity.getAssets()));
    }
}
