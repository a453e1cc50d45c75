/*
 * Holds the cover, name and singer views of one music video card for a MusicVideoGridAdapter. Each
 * view is looked up once, when the holder is built.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class MusicVideoViewHolder extends RecyclerView.ViewHolder {
    final MusicVideoGridAdapter adapter;
    protected ImageView coverImage;
    protected TextView nameText;
    protected TextView singerText;

    public MusicVideoViewHolder(MusicVideoGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        coverImage = (ImageView) itemView.findViewById(R.id.imageCover);
        nameText = (TextView) itemView.findViewById(R.id.song_name);
        singerText = (TextView) itemView.findViewById(R.id.singer_name);
        // The fonts come from the adapter's activity assets; the adapter's constructor sets
        // activity before any holder can be created.
        singerText.setTypeface(FontUtils.loadLightTypeface(adapter.activity.getAssets()));
        nameText.setTypeface(FontUtils.loadBoldTypeface(adapter.activity.getAssets()));
    }
}
