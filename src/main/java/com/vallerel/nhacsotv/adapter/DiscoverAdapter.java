/*
 * Backs a grid of chart tiles. createHolder inflates a tile sized from the screen, makes it
 * focusable and attaches one shared focus listener. bindHolder loads the cover image and a hashtag
 * label for the item at a position. A click goes through a per-tile listener to the callback from
 * setOnItemClickListener, which must be set before any tile is clicked.
 */
package com.vallerel.nhacsotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.model.ChartItem;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

public class DiscoverAdapter extends RecyclerView.Adapter{


	private ArrayList<ChartItem> items;
	Activity activity;
	private LayoutInflater inflater;

	DiscoverItemClickCallback callback;
	public DiscoverAdapter(Activity context,ArrayList<ChartItem> items)
	{
		this.items = items;
		this.activity = context;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public DiscoverViewHolder createHolder(ViewGroup view, int viewType) {
		View v = inflater.inflate(R.layout.fragment_discover_grid_item, view, false);  

		DisplayMetrics metrics = new DisplayMetrics();
		// The screen metrics are read again for every new tile.
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// each tile is sized to a fraction of the screen
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each side is the screen size divided by 4.3 and then truncated, so a 1920 by 1080 screen
		// gives tiles 446 wide and 251 high.
		float height=(float)(metrics.heightPixels/4.3);
		float width=(float)(metrics.widthPixels/4.3);
		params.height=(int)height;
		params.width=(int)width;
		v.setLayoutParams(params);                

		// Tiles must take focus, also in touch mode, or the scale listener never fires.
		v.setFocusable(true); 
		v.setFocusableInTouchMode(true);
		v.setOnFocusChangeListener(focusListener);

		return new DiscoverViewHolder(this,v);
	}


	public void setOnItemClickListener(DiscoverItemClickCallback listener)
	{
		this.callback = listener;                
	}

	public void bindHolder(DiscoverViewHolder holder, final int position){

		ImageLoader.loadImage(this.activity, holder.cover, this.items.get(position).getImageCover(),1);

		// When the name is null the label is skipped, and the tile keeps whatever text its
		// recycled view held.
		if(this.items.get(position).getName()!=null){
			// The name is lowercased and given a prefix, so "Pop" becomes "#pop".
			holder.tag.setText("#"+this.items.get(position).getName().toLowerCase());
		}

		holder.itemView.setOnClickListener(new DiscoverClickListener(this,position));


	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((DiscoverViewHolder)holder, position);

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	private View.OnFocusChangeListener focusListener = new DiscoverFocusListener(this);

}
