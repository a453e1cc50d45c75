/*
 * Backs a RecyclerView of numbered song rows. createHolder inflates each row, makes it focusable
 * and attaches one shared focus listener. bindHolder fills in the number and a two-font title line
 * for the song at a position. A click goes through a per-row listener that carries the bound
 * position to the callback given to setOnItemClickListener, so that setter has to run before any
 * row is clicked.
 */
package com.vallerel.nhacsotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CustomTypefaceSpan;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter{
	private ArrayList<Song> songs;
	private LayoutInflater inflater;
	Activity activity;
	AlbumItemClickCallback callback;

	public AlbumAdapter(Activity context, ArrayList<Song> songs)
	{
		this.songs = songs;
		this.activity = context;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);                
	}



	public AlbumViewHolder createHolder(ViewGroup view, int viewType) {
		View v = inflater.inflate(R.layout.fragment_album_item, view, false);

		// Rows must take focus, also in touch mode, or the focus listener never fires.
		v.setFocusable(true); 
		v.setFocusableInTouchMode(true);
		v.setOnFocusChangeListener(focusListener);		
		return new AlbumViewHolder(this,v);
	}

	public void setOnItemClickListener(AlbumItemClickCallback listener)
	{
		this.callback=listener;				
	}

	public void bindHolder(AlbumViewHolder holder, final int position){		
		// Positions are zero-based, and numbers below ten get a leading zero, so position 0 shows
		// "01. " and position 8 shows "09. ".
		if(position<9){
			holder.number.setText("0" + (position+1) + ". ");
		}else{
			// The int sum is worked out before the string join, so position 9 shows "10. " rather
			// than "91. ".
			holder.number.setText(position+1 + ". ");
		}	

                try {               
                // The markup is stripped to plain text here, so the span offsets below count only
                // visible characters.
                String songHtml = Html.fromHtml(songs.get(position).getName()).toString();
                String singer = " - " + Html.fromHtml(AppUtils.joinArtistNames(this.activity, songs.get(position).getSingers()));
                // song name in bold, followed by the singers in light
                Spannable wordtoSpan = new SpannableString(songHtml+singer);        
        
                // The offsets split the text where the name ends: for the name "Abc" and the
                // singer part " - X", bold covers 0 to 3 and light covers 3 to 7.
                wordtoSpan.setSpan(new CustomTypefaceSpan("Roboto-Bold", FontUtils.loadBoldTypeface(this.activity.getAssets())), 0, songHtml.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);        
                wordtoSpan.setSpan(new CustomTypefaceSpan("Roboto-Light", FontUtils.loadLightTypeface(this.activity.getAssets())), songHtml.length(), songHtml.length()+singer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.songName.setText(wordtoSpan);			
                } catch (Exception e) {
                    // If anything fails, the title left over from a recycled row is cleared.
                    holder.songName.setText("");
                }
		holder.itemView.setOnClickListener(new AlbumClickListener(this,position));
	}


	@Override
	public int getItemCount() {
		return this.songs.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((AlbumViewHolder)holder,position);
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * One listener instance is shared by every row this adapter creates.
	 */
	private View.OnFocusChangeListener focusListener = new AlbumFocusListener(this);
}
