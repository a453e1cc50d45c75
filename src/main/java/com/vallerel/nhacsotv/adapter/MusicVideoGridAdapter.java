/*
 * RecyclerView adapter that shows MusicVideoGS items as focusable cards with a cover, a name and
 * an artist line. onCreateViewHolder inflates a card, gives it the shared focus listener and wraps
 * it in a MusicVideoViewHolder. bindItem fills in the views and attaches a click listener tied to
 * the current position, which passes clicks on to the callback set through setListener.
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
import com.vallerel.nhacsotv.model.MusicVideoGS;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

public class MusicVideoGridAdapter extends RecyclerView.Adapter {
    Activity activity;
    MusicVideoItemCallback listener;
    private ArrayList<MusicVideoGS> items;
    private LayoutInflater inflater;
    /**
     * When true, the artist line shows the singersHistory string; when false, it shows the singers
     * list joined by AppUtils.
     */
    private boolean showDetail = false;

    public MusicVideoGridAdapter(Activity ctx, ArrayList<MusicVideoGS> items, boolean showDetail) {
        super();
        this.items = items;
        this.activity = ctx;
        this.showDetail = showDetail;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A single instance serves every card: focus scaling needs no position, so it is set once at
     * creation and not again on each bind.
     */
    private View.OnFocusChangeListener focusListener = new MusicVideoFocusListener(this);

    @Override
    public MusicVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contView = inflater.inflate(R.layout.fragment_musicvideo_grid_item, parent, false);
        contView.setFocusable(true);
        contView.setFocusableInTouchMode(true);
        contView.setOnFocusChangeListener(focusListener);

        MusicVideoViewHolder viewHolder = new MusicVideoViewHolder(this, contView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MusicVideoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(MusicVideoItemCallback listener) {
        this.listener = listener;
    }

    public void bindItem(MusicVideoViewHolder holder, final int position) {

        // The cover is loaded on every bind, so a recycled card is given the image of its new
        // item.
        ImageLoader.loadImage(activity, holder.coverImage, items.get(position).getImageCover(), 3);

        if (items.get(position).getName() != null) {
            holder.nameText.setText(Html.fromHtml(items.get(position).getName()));
        }

        // Whichever source the mode picks, a null value there leaves the artist text unchanged.
        if (!showDetail) {
            if (items.get(position).getSingers() != null) {
                holder.singerText.setText(Html.fromHtml(AppUtils.joinArtistNames(activity, items.get(position).getSingers())));
            }
        } else {
            if (items.get(position).getSingersHistory() != null) {
                holder.singerText.setText(Html.fromHtml(items.get(position).getSingersHistory()));
            }
        }

        // The click listener is rebuilt on every bind because a recycled card can sit at a
        // different position.
        holder.itemView.setOnClickListener(new MusicVideoClickListener(this, position));
    }
}
