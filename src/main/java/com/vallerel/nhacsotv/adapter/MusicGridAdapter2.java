/*
 * Backs a grid of song tiles that use the song tile layout. createHolder inflates each tile, makes
 * it focusable and attaches one shared focus listener. bindHolder loads the cover, sets the title
 * and chooses the artist line by the showArtist flag fixed at construction. A click goes through a
 * per-tile listener holding the bound position to the callback from setOnItemClickListener.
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

public class MusicGridAdapter2 extends RecyclerView.Adapter{


	private ArrayList<Song> items;
	/**
	 * When true, only the stored history text is shown as the artist line; when false, the joined
	 * singer names come first.
	 */
	private boolean showArtist = false;
	Activity activity;
	private LayoutInflater inflater;
	MusicGridItemClickCallback callback;

	public MusicGridAdapter2(Activity context, ArrayList<Song> items, boolean showArtist)
	{
		this.items = items;
		this.activity = context;
		this.showArtist = showArtist;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public MusicGridViewHolder createHolder(ViewGroup view, int viewType){
		View v = inflater.inflate(R.layout.fragment_music_grid_item, view, false);  

		v.setFocusable(true); 
		v.setFocusableInTouchMode(true);
		v.setOnFocusChangeListener(focusListener);

		return new MusicGridViewHolder(this,v);
	}


	public void setOnItemClickListener(MusicGridItemClickCallback listener)
	{
		this.callback = listener;				
	}

	public void bindHolder(MusicGridViewHolder holder, final int position){		
		// The image load sits outside the try below, so it still runs when the text steps fail.
		ImageLoader.loadImage(this.activity, holder.cover, this.items.get(position).getImageCover(),0);
                
                // Any exception in the text steps is swallowed; the click listener is set last
                // inside this block, so a tile's listener is only replaced when every step before
                // it succeeds.
                try {
		if(this.items.get(position).getName()!=null){		    
		    holder.title.setText(Html.fromHtml(this.items.get(position).getName()));
		}

		// either the joined singer names or the stored history text
		if(this.showArtist == false){
			if(this.items.get(position).getSingers()!=null){		    
			    holder.artist.setText(Html.fromHtml(AppUtils.joinArtistNames(this.activity, this.items.get(position).getSingers())));
			}else if(this.items.get(position).getSingersHistory()!=null){
			    // A song read back from the history has only the singer text stored with it.
			    holder.artist.setText(Html.fromHtml(this.items.get(position).getSingersHistory()));
			}
		}else{
			// With showArtist true, a null history text leaves the artist line as the recycled
			// tile had it.
			if(this.items.get(position).getSingersHistory()!=null){		    
			    holder.artist.setText(Html.fromHtml(this.items.get(position).getSingersHistory()));
			}
		}

		holder.itemView.setOnClickListener(new MusicGridClickListener(this,position));                
                } catch (Exception e) {}
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MusicGridViewHolder)holder, position);

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	private View.OnFocusChangeListener focusListener = new MusicGridFocusListener(this);

}
