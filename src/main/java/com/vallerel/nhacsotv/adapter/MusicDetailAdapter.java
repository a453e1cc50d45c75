/*
 * Backs a grid of song tiles. createHolder inflates each tile, makes it focusable and attaches one
 * shared focus listener. bindHolder loads the cover and sets the title and the joined singer names
 * for the song at a position. A click goes through a per-tile listener holding the bound position
 * to the callback from setOnItemClickListener, so that callback must be set before any tile is
 * clicked.
 */
package com.vallerel.nhacsotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

public class MusicDetailAdapter extends RecyclerView.Adapter{
	private ArrayList<Song> items;
	Activity activity;
	private LayoutInflater inflater;
	
	MusicDetailItemClickCallback callback;
	
    public MusicDetailAdapter(Activity context, ArrayList<Song> items)
    {
	this.items = items;
	this.activity = context;
	inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	public MusicDetailViewHolder createHolder(ViewGroup view, int viewType){
		View v = inflater.inflate(R.layout.fragment_music_grid_item, view, false);  

		// Focusability in touch mode as well lets the scale listener react to focus.
		v.setFocusable(true); 
		v.setFocusableInTouchMode(true);
		v.setOnFocusChangeListener(focusListener);

		return new MusicDetailViewHolder(this,v);
	}


	public void setOnItemClickListener(MusicDetailItemClickCallback listener)
	{
		this.callback = listener;				
	}

	public void bindHolder(MusicDetailViewHolder holder, final int position){		
		ImageLoader.loadImage(this.activity, holder.cover, this.items.get(position).getImageCover(),0);
		// A null name or a null singer list skips its setText, so a recycled tile keeps its
		// previous text there.
		if(this.items.get(position).getName()!=null){		    
		    // The name may contain HTML markup, which is shown here as styled text.
		    holder.title.setText(Html.fromHtml(this.items.get(position).getName()));
		}

		if(this.items.get(position).getSingers()!=null){		    
			holder.artist.setText(Html.fromHtml(AppUtils.joinArtistNames(this.activity, this.items.get(position).getSingers())));
		}

		holder.itemView.setOnClickListener(new MusicDetailClickListener(this,position));
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MusicDetailViewHolder)holder, position);

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	private View.OnFocusChangeListener focusListener = new MusicDetailFocusListener(this);

}
