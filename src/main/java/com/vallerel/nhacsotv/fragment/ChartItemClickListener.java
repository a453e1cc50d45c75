/*
 * Handles clicks on the home feed's position list in MusicFragment, using the entry's type string
 * to pick the screen after a network check. A song becomes a one-item playlist on
 * MainActivity.musicService, played from index 0 before PlayAudioActivity starts. Album, playlist
 * and video entries open their detail activity with the id parsed as an int.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Intent;
import android.view.View;

import com.vallerel.nhacsotv.AlbumActivity;
import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.PlayAudioActivity;
import com.vallerel.nhacsotv.PlaylistDetailActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.VideoDetailActivity;
import com.vallerel.nhacsotv.adapter.GridItemCallback;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;

import java.util.ArrayList;

class ChartItemClickListener implements GridItemCallback {
    final MusicFragment owner;

    ChartItemClickListener(MusicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (AppUtils.isNetworkAvailable(owner.getActivity())) {
            // The position indexes AppState.homeFeed.getPosition(). A type other than the four
            // cases matches nothing, so the click does nothing.
            switch (AppState.homeFeed.getPosition().get(position).getType()) {
                case "song":
                    // Only id, cover, mp3 url, name and singers are copied from the feed entry
                    // into a new Song; other Song fields keep their defaults.
                    Song featuredSong = new Song();
                    featuredSong.setId(AppState.homeFeed.getPosition().get(position).getId());
                    featuredSong.setImageCover(AppState.homeFeed.getPosition().get(position).getImageCover());
                    featuredSong.setMp3Url(AppState.homeFeed.getPosition().get(position).getMp3Url());
                    featuredSong.setName(AppState.homeFeed.getPosition().get(position).getName());
                    featuredSong.setSingers(AppState.homeFeed.getPosition().get(position).getSingers());
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(featuredSong);
                    // Start Audio Activity
                    Intent audio = new Intent(owner.getActivity(), PlayAudioActivity.class);
                    // The playlist is set before playIndex(0), so index 0 refers to this song.
                    MainActivity.musicService.setPlaylist(songs);
                    MainActivity.musicService.playIndex(0);
                    owner.getActivity().startActivity(audio);
                    break;
                case "album":
                    // Start Album Activity
                    Intent album = new Intent(owner.getActivity(), AlbumActivity.class);
                    // Each id string must parse as an int, or parseInt throws
                    // NumberFormatException; the extra keys are albumid, playlistid and videoid.
                    album.putExtra("albumid", Integer.parseInt(AppState.homeFeed.getPosition().get(position).getId()));
                    owner.getActivity().startActivity(album);
                    break;
                case "playlist":
                    // Start Playlist Activity
                    Intent playlist = new Intent(owner.getActivity(), PlaylistDetailActivity.class);
                    playlist.putExtra("playlistid", Integer.parseInt(AppState.homeFeed.getPosition().get(position).getId()));
                    owner.getActivity().startActivity(playlist);
                    break;
                case "video":
                    // Start Video Activity
                    Intent video = new Intent(owner.getActivity(), VideoDetailActivity.class);
                    video.putExtra("videoid", Integer.parseInt(AppState.homeFeed.getPosition().get(position).getId()));
                    owner.getActivity().startActivity(video);
                    break;
            }
        } else {
            // Without network, no entry is read and only the toast shows.
            AppUtils.showToast(owner.getActivity(), owner.getString(R.string.please_connect_internet));
        }
    }
}
