/*
 * RecyclerView adapter that shows Album items as focusable cards. onCreateViewHolder inflates a
 * card and wraps it in a SongItemViewHolder, and onBindViewHolder hands it to bindItem. bindItem
 * fills in the cover, the album name, the artist text and, unless showDetail is set, up to five
 * numbered song rows plus a "+N" count of the songs left over. Each bind also attaches a new click
 * listener and a new focus listener, built from this adapter and the current position or holder;
 * setListener supplies the callback that clicks report to.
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
import com.vallerel.nhacsotv.model.Album;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

public class MusicGridAdapter extends RecyclerView.Adapter{
    /**
     * Supplies image loading, the joining of artist names and the string resource for the
     * remaining-song count.
     */
    Activity activity;
    /**
     * Stays null until setListener is called.
     */
    SongItemClickCallback listener;
    /**
     * The caller's list is kept as is, not copied, and getItemCount and bindItem read it each time
     * they run.
     */
    private ArrayList<Album> items;
    private LayoutInflater inflater;
    boolean showDetail = false;

    /**
     * showDetail chooses the artist text and the song list. When true, bindItem uses the
     * singersHistory string and skips the song list. When false, it joins the singers list, or
     * takes the singersHistory string when there is no list, and fills the song rows.
     */
    public MusicGridAdapter(Activity ctx, ArrayList<Album> items, boolean showDetail) {
        super();
        this.items = items;
        this.activity = ctx;
        this.showDetail = showDetail;
        // The inflater comes from the activity passed in, so inflated cards use that activity's
        // context.
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SongItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent gives the card its layout params; attachToRoot is false because
        // RecyclerView attaches item views itself.
        View contView =  inflater.inflate(R.layout.fragment_music_grid_item, parent, false);
        // Cards must be focusable so that a remote or D-pad can move between them; focusable in
        // touch mode keeps them focusable in touch mode too.
        contView.setFocusable(true);
        contView.setFocusableInTouchMode(true);

        SongItemViewHolder viewHolder = new SongItemViewHolder(this, contView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        bindItem((SongItemViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SongItemClickCallback listener) {
        this.listener = listener;
    }

    public void bindItem(SongItemViewHolder holder, final int position) {

        ImageLoader.loadImage(activity,holder.cover,items.get(position).getImageCover(),0);

        if(items.get(position).getName()!=null){
            // Html.fromHtml renders markup and entities in the name as styled text.
            holder.nameText.setText(Html.fromHtml(items.get(position).getName()));
        }

        if(!showDetail){
            if(items.get(position).getSingers()!=null){
                holder.singerName.setText(Html.fromHtml(AppUtils.joinArtistNames(activity,items.get(position).getSingers())));
            }else if(items.get(position).getSingersHistory()!=null){
                // An album read back from the history has only the singer text stored with it.
                holder.singerName.setText(Html.fromHtml(items.get(position).getSingersHistory()));
            }
        }else{
            if(items.get(position).getSingersHistory()!=null){
                holder.singerName.setText(Html.fromHtml(items.get(position).getSingersHistory()));
            }
        }
        // The song preview rows are filled only in list mode; detail mode leaves them untouched.
        if(!showDetail){
            // A recycled card drops the rows and count of the album it showed before.
            for (TextView row : new TextView[] {holder.item1, holder.item2, holder.item3, holder.item4, holder.item5, holder.moreText}) {
                row.setText("");
            }
            // A null or empty song list leaves every row and the count blank, as cleared above.
            if(items.get(position).getSongNames()!=null)
                if(items.get(position).getSongNames().size()!=0){
                   // If filling the rows throws, the rows already set stay as they are and the
                   // remaining-song count below is still worked out.
                   try {
                       // Exactly one branch runs, chosen by the list size. For example, three
                       // names fill rows 01 to 03 and rows 04 and 05 stay blank from the clearing
                       // above; seven names fill only the first five rows.
                       if (items.get(position).getSongNames().size() >= 5) {
                           holder.item1.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.item2.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                           holder.item3.setText("03. " + Html.fromHtml(items.get(position).getSongNames().get(2).trim()));
                           holder.item4.setText("04. " + Html.fromHtml(items.get(position).getSongNames().get(3).trim()));
                           holder.item5.setText("05. " + Html.fromHtml(items.get(position).getSongNames().get(4).trim()));
                       } else if (items.get(position).getSongNames().size() == 4) {
                           holder.item1.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.item2.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                           holder.item3.setText("03. " + Html.fromHtml(items.get(position).getSongNames().get(2).trim()));
                           holder.item4.setText("04. " + Html.fromHtml(items.get(position).getSongNames().get(3).trim()));
                       } else if (items.get(position).getSongNames().size() == 3) {
                           holder.item1.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.item2.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                           holder.item3.setText("03. " + Html.fromHtml(items.get(position).getSongNames().get(2).trim()));
                       } else if (items.get(position).getSongNames().size() == 2) {
                           holder.item1.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                           holder.item2.setText("02. " + Html.fromHtml(items.get(position).getSongNames().get(1).trim()));
                       } else if (items.get(position).getSongNames().size() == 1) {
                           holder.item1.setText("01. " + Html.fromHtml(items.get(position).getSongNames().get(0).trim()));
                       }
                   }catch (Exception e){

                   }
                    // Songs beyond the list. For example, a total of 12 and a list of 5 gives 7,
                    // shown as "+7" and then the string; a total no larger than the list size
                    // leaves the count blank.
                    int other = items.get(position).getTotalSongName() - items.get(position).getSongNames().size();
                    if(other>0){
                        holder.moreText.setText("+"+other+" "+activity.getString(R.string.orther_song));
                    }else{
                        holder.moreText.setText("");
                    }
                }
        }
        // Both listeners are rebuilt on every bind, so a recycled card reports its new position
        // and its own holder.
        holder.itemView.setOnClickListener(new SongItemClickListener(this, position));
        holder.itemView.setOnFocusChangeListener(new SongItemFocusListener(this, holder));
    }
}
