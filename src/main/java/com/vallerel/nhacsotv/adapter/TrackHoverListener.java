/*
 * Hover listener that turns a pointer entering a track row into focus on that row, and a pointer
 * leaving it into cleared focus, so hover highlighting goes through the focus listener.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.MotionEvent;
import android.view.View;

class TrackHoverListener implements View.OnHoverListener {
    final TrackListAdapter adapter;

    TrackHoverListener(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                v.setHovered(true);
                // Taking focus fires TrackFocusListener, which draws the highlight background.
                v.requestFocus();

                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setHovered(false);
                v.clearFocus();

                break;
            default:
                break;
        }
        // Returning true consumes every hover event, including moves within the row.
        return true;
    }
}
