/*
 * Holds the number and title views of one track row for a TrackListAdapter, and looks up a singer
 * view as well.
 */
package com.vallerel.nhacsotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.utils.FontUtils;

public class TrackViewHolder extends RecyclerView.ViewHolder {
    final TrackListAdapter adapter;
    TextView numberText;
    private TextView artistText;
    TextView titleText;

    public TrackViewHolder(TrackListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        numberText = (TextView) itemView.findViewById(R.id.tv_number);
        titleText = (TextView) itemView.findViewById(R.id.tv_songname);
        artistText = (TextView) itemView.findViewById(R.id.tv_singername);
        // Only the number gets its font here; bindItem styles the title with typeface spans.
        numberText.setTypeface(FontUtils.loadLightTypeface(adapter.activity.getAssets()));
    }
}
