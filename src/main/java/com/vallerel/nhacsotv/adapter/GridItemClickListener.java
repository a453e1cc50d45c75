/*
 * Click listener tied to one adapter position. A click passes that position and the clicked view
 * on to the PromotionAdapter's itemClickListener.
 */
package com.vallerel.nhacsotv.adapter;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final int position;
    final PromotionAdapter parent;

    GridItemClickListener(PromotionAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        parent.itemClickListener.onItemClick(position, view);
    }
}
