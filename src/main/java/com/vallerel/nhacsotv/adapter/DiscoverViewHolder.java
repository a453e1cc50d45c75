/*
 * Looks up a tile's cover image and tag label once, when the tile is created, for DiscoverAdapter
 * to fill on each bind.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class DiscoverViewHolder extends RecyclerView.ViewHolder{
	protected ImageView cover;    
    protected TextView tag;    

    final DiscoverAdapter adapter;

    public DiscoverViewHolder(DiscoverAdapter adapter, View view){
        super(view);
        
        this.adapter = adapter;
        cover = (ImageView) view.findViewById(R.id.imageCover);        
        
        tag = (TextView)view.findViewById(R.id.tag_name);
        // The label's bold typeface is set once here and not again on each bind.
        tag.setTypeface(FontUtils.loadBoldTypeface(this.adapter.activity.getAssets()));
    }
}
