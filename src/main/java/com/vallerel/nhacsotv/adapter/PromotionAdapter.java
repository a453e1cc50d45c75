/*
 * Shows one card per FeaturedItem in a RecyclerView. The adapter keeps the list passed in by
 * reference, so later changes to that list appear only after the owner notifies the adapter.
 * onCreateViewHolder builds each card once, makes it focusable and attaches the one shared focus
 * listener. onBindViewHolder fills the cover, name and singers for a position and attaches a click
 * listener made for that position. setItemClickListener stores the callback in a package-visible
 * field.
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
import com.vallerel.nhacsotv.model.FeaturedItem;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;

import java.util.ArrayList;

/**
 * The featured row of the music screen: songs, albums, playlists and videos side by side, each
 * card with its cover, name and singers.
 */
public class PromotionAdapter extends RecyclerView.Adapter<GridViewHolder> {
    Activity activity;
    /**
     * Package-visible, like activity, and null until setItemClickListener is called.
     */
    GridItemCallback itemClickListener;
    private ArrayList<FeaturedItem> items;
    private LayoutInflater inflater;
    /**
     * One listener serves every card; it only scales the view it is given.
     */
    private View.OnFocusChangeListener focusListener = new GridFocusListener(this);

    public PromotionAdapter(Activity activity, ArrayList<FeaturedItem> items) {
        this.activity = activity;
        this.items = items;
        // The inflater is fetched from the activity once and reused for every card.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItemClickListener(GridItemCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.fragment_musicvideo_grid_item, parent, false);
        // Both flags are set so that a card can take focus from a D-pad as well as in touch mode,
        // and only a card that takes focus calls focusListener.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnFocusChangeListener(focusListener);
        return new GridViewHolder(this, v);
    }

    /**
     * A null name leaves the card's name as it is.
     */
    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        FeaturedItem item = items.get(position);
        ImageLoader.loadImage(activity, holder.coverImage, item.getImageCover(), 5);
        if (item.getName() != null) {
            // The name is parsed as HTML, so its entities and tags are rendered instead of shown
            // as text.
            holder.nameText.setText(Html.fromHtml(item.getName()));
        }
        holder.singerText.setText(AppUtils.joinArtistNames(activity, item.getSingers()));
        // A new listener is made on every bind because a recycled holder shows a different
        // position each time, and keeping the old listener would report the old position.
        holder.itemView.setOnClickListener(new GridItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // items must not be null, and the count follows the list's current size.
        return items.size();
    }
}
