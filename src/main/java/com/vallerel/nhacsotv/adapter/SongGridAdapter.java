/*
 * RecyclerView adapter that shows Playlist items as focusable cards. bindItem fills in the cover
 * and the title-cased name and creator, and in list mode also up to five numbered song rows plus a
 * "+N" count of songs left over. Each bind attaches a click listener tied to the position, which
 * passes clicks on to the callback set through setListener. It also attaches a focus listener
 * holding the holder, which shows the track list while the card has focus and the adapter is not
 * in detail mode.
 */
package com.vallerel.nhacsotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.model.Playlist;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

public class SongGridAdapter extends RecyclerView.Adapter {
    Activity activity;
    SongGridItemCallback listener;
    private ArrayList<Playlist> items;
    private LayoutInflater inflater;
    /**
     * Read by SongGridFocusListener; when true, bindItem skips the song rows and focus never
     * reveals the track list.
     */
    boolean showDetail = false;

    public SongGridAdapter(Activity ctx, ArrayList<Playlist> items, boolean showDetail) {
        super();
        this.items = items;
        this.activity = ctx;
        this.showDetail = showDetail;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public SongGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the same card layout as the album grid, so SongGridViewHolder finds the same view
        // ids.
        View contView =  inflater.inflate(R.layout.fragment_music_grid_item, parent, false);
        // Cards must be focusable so that a remote or D-pad can move between them and trigger the
        // focus listener.
        contView.setFocusable(true);
        contView.setFocusableInTouchMode(true);

        SongGridViewHolder viewHolder = new SongGridViewHolder(this,contView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SongGridViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SongGridItemCallback listener) {
        this.listener = listener;
    }

    public void bindItem(SongGridViewHolder holder, final int position) {

        ImageLoader.loadImage(activity,holder.coverImage,items.get(position).getImageCover(),0);

        if(items.get(position).getName()!=null){
            // The name is title-cased first and then passed through Html.fromHtml, so any markup
            // is parsed after the case change.
            holder.nameText.setText(Html.fromHtml(FontUtils.toTitleCase(items.get(position).getName())));
        }
        // The singer view holds the name of the playlist's creator here, not an artist.
        if(items.get(position).getUserCreatedName()!=null){
            holder.singerText.setText(Html.fromHtml(FontUtils.toTitleCase(items.get(position).getUserCreatedName())));
        }

        // Only list mode shows song rows; each bind first clears them all, so a card that held a
        // longer playlist shows no leftovers.
        if(!showDetail){
            // A recycled cell drops the rows and count of the playlist it showed before.
            for (TextView row : new TextView[] {holder.track1Text, holder.track2Text, holder.track3Text, holder.track4Text, holder.track5Text, holder.moreText}) {
                row.setText("");
            }
            if(items.get(position).getSongNames()!=null)
                if(items.get(position).getSongNames().size()!=0){
                   try {

                       // One branch runs, chosen by the list size. For example, two names fill
                       // track1 and track2 and leave 3 to 5 blank; six or more fill only the first
                       // five.
                       if (items.get(position).getSongNames().size() >= 5) {
                           holder.track1Text.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.track2Text.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                           holder.track3Text.setText("03. " + Html.fromHtml(items.get(position).getSongNames().get(2).trim()));
                           holder.track4Text.setText("04. " + Html.fromHtml(items.get(position).getSongNames().get(3).trim()));
                           holder.track5Text.setText("05. " + Html.fromHtml(items.get(position).getSongNames().get(4).trim()));
                       } else if (items.get(position).getSongNames().size() == 4) {
                           holder.track1Text.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.track2Text.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                           holder.track3Text.setText("03. " + Html.fromHtml(items.get(position).getSongNames().get(2).trim()));
                           holder.track4Text.setText("04. " + Html.fromHtml(items.get(position).getSongNames().get(3).trim()));
                       } else if (items.get(position).getSongNames().size() == 3) {
                           holder.track1Text.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.track2Text.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                           holder.track3Text.setText("03. " + Html.fromHtml(items.get(position).getSongNames().get(2).trim()));
                       } else if (items.get(position).getSongNames().size() == 2) {
                           holder.track1Text.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.track2Text.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                       } else if (items.get(position).getSongNames().size() == 1) {
                           holder.track1Text.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                       }
                   }catch (Exception e){

                   }
                    // For example, a total of 20 with 5 names listed gives 15, shown as "+15"
                    // followed by the string; 0 or below leaves the count blank.
                    int other = items.get(position).getTotalSongName() - items.get(position).getSongNames().size();
                    if(other>0){
                        holder.moreText.setText("+"+other+" "+activity.getString(R.string.orther_song));
                    }else{
                        holder.moreText.setText("");
                    }
                }
        }
        // Rebuilt on every bind, so a recycled card reports its current position and its own
        // holder.
        holder.itemView.setOnClickListener(new SongGridClickListener(this, position));
        holder.itemView.setOnFocusChangeListener(new SongGridFocusListener(this, holder));
    }
}
