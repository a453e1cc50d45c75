package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.AlbumActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.SongItemClickCallback;
import com.vallerel.nhacsotv.utils.AppUtils;

class AlbumClickListener3 implements SongItemClickCallback {
    final HistoryFragment fragment;

    AlbumClickListener3(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // Opens the album screen only when online; with no network a toast is shown instead and
        // nothing is started.
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Intent intent = new Intent(this.fragment.getActivity(), AlbumActivity.class);
            // position indexes the fragment's albums, so that list must match what the adapter
            // shows. The album id must be a decimal string, or parseInt throws.
            intent.putExtra("albumid", Integer.parseInt(this.fragment.albums.get(position).getId()));
            this.fragment.getActivity().startActivity(intent);
            return;
        }
        AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.please_connect_internet));
    }
}
