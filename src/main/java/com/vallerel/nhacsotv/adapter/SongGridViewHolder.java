/*
 * Holds the views of one playlist card for a SongGridAdapter. These are the cover, the name and
 * creator texts, a track list container with five song rows and a remaining-count text. Each view
 * is looked up once, and its font is set, when the holder is built.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class SongGridViewHolder extends RecyclerView.ViewHolder {
    final SongGridAdapter adapter;

    protected ImageView coverImage;
    protected TextView nameText;
    protected TextView singerText;

    /**
     * The container for the five song rows and moreText; SongGridFocusListener toggles it between
     * VISIBLE and GONE as focus changes.
     */
    protected LinearLayout trackList;
    protected TextView track1Text;
    protected TextView track2Text;
    protected TextView track3Text;
    protected TextView track4Text;
    protected TextView track5Text;
    protected TextView moreText;

    public SongGridViewHolder(SongGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The ids must exist in the layout inflated by the adapter; each typeface call below would
        // throw on a view it did not find.
        coverImage = (ImageView) itemView.findViewById(R.id.imageCover);
        nameText = (TextView) itemView.findViewById(R.id.song_name);
        singerText = (TextView) itemView.findViewById(R.id.singer_name);
        // The fonts are loaded from the adapter's activity assets; the adapter's constructor sets
        // activity before any holder can be created.
        singerText.setTypeface(FontUtils.loadLightTypeface(adapter.activity.getAssets()));
        nameText.setTypeface(FontUtils.loadBoldTypeface(adapter.activity.getAssets()));

        // The track list, the count and the five rows are looked up here and filled with text only
        // in bindItem.
        trackList = (LinearLayout) itemView.findViewById(R.id.layout_list);
        moreText = (TextView)itemView.findViewById(R.id.tv_more);
        moreText.setTypeface(FontUtils.loadRegularTypeface(adapter.activity.getAssets()));
        track1Text = (TextView)itemView.findViewById(R.id.tv_list_item1);
        track2Text = (TextView)itemView.findViewById(R.id.tv_list_item2);
        track3Text = (TextView)itemView.findViewById(R.id.tv_list_item3);
        track4Text = (TextView)itemView.findViewById(R.id.tv_list_item4);
        track5Text = (TextView)itemView.findViewById(R.id.tv_list_item5);
        // All five rows get the regular typeface, so numbered titles look the same whichever rows
        // are filled.
        track1Text.setTypeface(FontUtils.loadRegularTypeface(adapter.activity.getAssets()));
        track2Text.setTypeface(FontUtils.loadRegularTypeface(adapter.activity.getAssets()));
        track3Text.setTypeface(FontUtils.loadRegularTypeface(adapter.activity.getAssets()));
        track4Text.setTypeface(FontUtils.loadRegularTypeface(adapter.activity.getAssets()));
        track5Text.setTypeface(FontUtils.loadRegularTypeface(adapter.activity.getAssets()));
    }
}
