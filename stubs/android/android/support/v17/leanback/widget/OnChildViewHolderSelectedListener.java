/*
 * Stand-in for leanback-v17's OnChildViewHolderSelectedListener, which no registry here serves.
 * Only the member the app calls is here.
 */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Told by HorizontalGridView when its selected child changes.
 */
public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
