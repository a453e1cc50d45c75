/*
 * RecyclerView adapter that lists Song items as numbered rows. onCreateViewHolder inflates a row
 * and gives it the shared focus and hover listeners, so that a pointer over a row focuses and
 * highlights it. bindItem writes a zero-padded number, and a title styled with a bold song name
 * and a light artist part. It also attaches a click listener tied to the position, which passes
 * clicks on to the callback set through setListener.
 */
package com.vallerel.nhacsotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CustomTypefaceSpan;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

public class TrackListAdapter extends RecyclerView.Adapter {
    Activity activity;
    TrackItemCallback listener;
    private ArrayList<Song> items;
    private LayoutInflater inflater;

    public TrackListAdapter(Activity ctx, ArrayList<Song> items) {
        super();
        this.items = items;
        this.activity = ctx;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One instance is shared by all rows; it swaps the row background as focus changes.
     */
    private View.OnFocusChangeListener focusListener = new TrackFocusListener(this);

    // One listener serves every row: a pointer over a row focuses it.
    private View.OnHoverListener hoverListener = new TrackHoverListener(this);

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View contView =  inflater.inflate(R.layout.fragment_album_item, parent, false);
        contView.setFocusable(true);
        contView.setFocusableInTouchMode(true);
        contView.setOnFocusChangeListener(focusListener);
        contView.setOnHoverListener(hoverListener);
        // Marked clickable so that the click listener attached in bindItem receives taps and
        // select presses.
        contView.setClickable(true);

        TrackViewHolder viewHolder = new TrackViewHolder(this,contView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TrackViewHolder) holder,position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(TrackItemCallback listener) {
        this.listener = listener;
    }

    public void bindItem(TrackViewHolder holder, final int position) {

        // Pads to two digits: position 0 gives "01. ", 8 gives "09. " and 9 gives "10. ".
        if(position<9){
            holder.numberText.setText("0"+(position+1)+". ");
        }else{
            holder.numberText.setText(""+(position+1)+". ");
        }
        try{
            // toString drops the HTML styling, leaving plain text whose length marks where the
            // bold span ends.
            String name = Html.fromHtml(items.get(position).getName()).toString();
            String singer = " - " + Html.fromHtml(AppUtils.joinArtistNames(activity,items.get(position).getSingers()));

            // Span ranges: a name "Abc" with singer " - X" gets bold over 0 to 3 and light over 3
            // to 7.
            Spannable wordtoSpan = new SpannableString(name+singer);
            wordtoSpan.setSpan(new CustomTypefaceSpan("Roboto-Bold", FontUtils.loadBoldTypeface(activity.getAssets())), 0, name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            wordtoSpan.setSpan(new CustomTypefaceSpan("Roboto-Light", FontUtils.loadLightTypeface(activity.getAssets())),name.length(),name.length()+singer.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.titleText.setText(wordtoSpan);
        }catch (Exception e){
            // Any failure while building the title, such as a null name, leaves the title blank
            // instead of stopping the bind.
            holder.titleText.setText("");
        }

        // Rebuilt on every bind, so a recycled row reports its current position.
        holder.itemView.setOnClickListener(new TrackClickListener(this, position));

    }
}
