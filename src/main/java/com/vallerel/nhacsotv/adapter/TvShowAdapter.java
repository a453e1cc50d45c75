/*
 * Backs a grid of TV show tiles. createHolder inflates each tile, makes it focusable and attaches
 * one shared focus listener. bindHolder loads the cover and sets the name and subtitle for the
 * show at a position. A click goes through a per-tile listener holding the bound position to the
 * callback stored by setOnItemClickListener, so that callback must be set before any tile is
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
import com.vallerel.nhacsotv.model.TvShow;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

public class TvShowAdapter extends RecyclerView.Adapter{

	private ArrayList<TvShow> items;
	Activity activity;
	private LayoutInflater inflater;
	TvShowItemClickCallback itemClickListener;
	
	public TvShowAdapter(Activity context, ArrayList<TvShow> items)
	{
		this.items = items;
		this.activity = context;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public TvShowViewHolder createHolder(ViewGroup view, int viewType){
		View v = inflater.inflate(R.layout.fragment_tvshow_grid_item, view, false);  

		// Focusability in touch mode lets the scale listener react to focus.
		v.setFocusable(true); 
		v.setFocusableInTouchMode(true);
		v.setOnFocusChangeListener(focusListener);
		return new TvShowViewHolder(this,v);
	}
	
	
	public void setOnItemClickListener(TvShowItemClickCallback listener)
	{
		this.itemClickListener=listener;				
	}

	public void bindHolder(TvShowViewHolder holder, final int position){

		ImageLoader.loadImage(this.activity, holder.cover, this.items.get(position).getImageCover(),3);
		
		// The name and subtitle may contain HTML markup; a null one is skipped, so a recycled tile
		// keeps its earlier text there.
		if(this.items.get(position).getName()!=null){			
			holder.nameText.setText(Html.fromHtml(this.items.get(position).getName()));
		}
		
		if(this.items.get(position).getSubtitle()!=null){			
			holder.subtitleText.setText(Html.fromHtml(this.items.get(position).getSubtitle()));
		}

		// Rebinding replaces the previous listener, so the position always matches the latest
		// bind.
		holder.itemView.setOnClickListener(new TvShowClickListener(this, position));
	}

	@Override
	public int getItemCount() {	
		return items.size();	
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((TvShowViewHolder)holder, position);
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}
	
	private View.OnFocusChangeListener focusListener = new TvShowFocusListener(this);
}
