/*
 * Opens TVShowDetailActivity for an item clicked in ShowFragment's newest row and passes the
 * show's id as the int extra "showid". Without a network connection it shows a toast asking the
 * user to connect instead.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.TVShowDetailActivity;
import com.vallerel.nhacsotv.adapter.TvShowItemClickCallback;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

class NewestShowClickListener implements TvShowItemClickCallback {
    final ShowFragment fragment;

    NewestShowClickListener(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        if(AppUtils.isNetworkAvailable(fragment.getActivity())){
            Intent intent = new Intent(fragment.getActivity(), TVShowDetailActivity.class);
            // The position indexes the newest list of AppState.tvShowList, which populateAdapters
            // also gave to this row's adapter. An id that is not numeric makes Integer.parseInt
            // throw NumberFormatException.
            intent.putExtra("showid", Integer.parseInt(AppState.tvShowList.getNewestShows().get(position).getId()));
            fragment.getActivity().startActivity(intent);
        }else{
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.please_connect_internet));
        }
    }
}
