/*
 * Opens AlbumActivity for the album chosen in the search results grid, passing that album's id as
 * an int under the "albumid" extra.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.AlbumActivity;
import com.vallerel.nhacsotv.adapter.SongItemClickCallback;

class AlbumClickListener2 implements SongItemClickCallback {
    final SearchFragment fragment;

    AlbumClickListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
        // Position indexes the album list in searchResult, which showResults used to build this
        // grid's adapter. The id string must parse as an int, or parseInt throws
        // NumberFormatException.
        intent.putExtra("albumid", Integer.parseInt(fragment.searchResult.getAlbums().get(position).getId()));
        fragment.getActivity().startActivity(intent);
    }
}
