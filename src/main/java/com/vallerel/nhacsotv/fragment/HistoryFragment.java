/*
 * Shows up to four history rows (playlists, albums, videos and songs) read from a
 * MediaDatabaseHelper. onViewCreated calls initViews, which finds the views, hides the scroll view
 * and posts a HistoryLoadTask 200 ms later. That task fills the count fields and the four lists,
 * then calls bindAdapters. bindAdapters hides each empty row and attaches the adapters, a select
 * listener per grid and the click listeners, and it shows the error text only when all four rows
 * are empty. onDpadLeft combines the index and count fields to decide when focus returns to
 * MainActivity's nav bar.
 */
package com.vallerel.nhacsotv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicGridAdapter;
import com.vallerel.nhacsotv.adapter.MusicGridAdapter2;
import com.vallerel.nhacsotv.adapter.MusicVideoGridAdapter;
import com.vallerel.nhacsotv.adapter.SongGridAdapter;
import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.Album;
import com.vallerel.nhacsotv.model.MusicVideoGS;
import com.vallerel.nhacsotv.model.Playlist;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    public static String TAG = HistoryFragment.class.getName();

    /**
     * HistoryLoadTask, in the same package, reaches all four grids and sets single-row layout on
     * them before binding.
     */
    public HorizontalGridView playlistGrid;
    HorizontalGridView albumGrid;
    HorizontalGridView videoGrid;
    HorizontalGridView songGrid;
    private TextView errorText;
    private TextView playlistTitle;
    private TextView albumTitle;
    private TextView videoTitle;
    private TextView songTitle;
    private ScrollView scrollView;

    /**
     * Selected positions per grid, written by the History*SelectListener classes and read by
     * onDpadLeft.
     */
    int playlistIndex = 0;
    int albumIndex = 0;
    int videoIndex = 0;
    int songIndex = 0;
    /**
     * Rebuilt on every bindAdapters call, so the listener setup at its end never meets a null
     * adapter.
     */
    private SongGridAdapter playlistAdapter;
    private MusicGridAdapter albumAdapter;
    private MusicVideoGridAdapter videoAdapter;
    private MusicGridAdapter2 songAdapter;
    /**
     * Row flags from the last bindAdapters call. If all four are false, the error text replaces
     * the scroll view.
     */
    private boolean hasPlaylists = false;
    private boolean hasAlbums = false;
    private boolean hasVideos = false;
    private boolean hasSongs = false;

    /**
     * Filled by HistoryLoadTask after trimming. A null or empty list hides its row.
     * HistoryPlaylistClickListener indexes playlists directly with the clicked position.
     */
    ArrayList<Song> songs;
    ArrayList<Playlist> playlists;
    ArrayList<Album> albums;
    ArrayList<MusicVideoGS> videos;
    /**
     * Created in initViews. HistoryLoadTask uses it for counts, trimming and reads.
     */
    MediaDatabaseHelper historyStore;

    /**
     * Row counts from the database, set by HistoryLoadTask before trimming; onDpadLeft compares
     * them with 10.
     */
    int songCount = 0;
    int playlistCount = 0;
    int albumCount = 0;
    int videoCount = 0;
    /**
     * Cap for each history type. HistoryLoadTask asks the store to trim count minus maxItems; for
     * example, 25 songs gives trimSongs(5).
     */
    int maxItems = 20;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    public HistoryFragment() {
    }

    private void initViews() {
        AppUtils.sendScreenView(getActivity().getApplication(), "HistoryFragment");
        // The store must exist before HistoryLoadTask runs, so it is created before the task is
        // posted.
        historyStore = new MediaDatabaseHelper(getActivity());
        playlistGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_playlist_history);
        albumGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_album_history);
        videoGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_video_history);
        songGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_song_history);
        errorText = (TextView) getView().findViewById(R.id.tv_error_history);
        playlistTitle = (TextView) getView().findViewById(R.id.tv_playlist_history);
        albumTitle = (TextView) getView().findViewById(R.id.tv_album_history);
        videoTitle = (TextView) getView().findViewById(R.id.tv_video_history);
        songTitle = (TextView) getView().findViewById(R.id.tv_song_history);
        errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));
        playlistTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        albumTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        videoTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        songTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));

        scrollView = (ScrollView) getView().findViewById(R.id.music_scroll_history);
        // Hidden until bindAdapters knows whether any row has data.
        scrollView.setVisibility(View.GONE);

        // The load runs on this thread's looper 200 ms after initViews returns. No network check
        // is made here.
        new Handler().postDelayed(new HistoryLoadTask(this), 200);
    }

    final void bindAdapters() {
        if (playlists == null || playlists.size() == 0) {
            hasPlaylists = false;
            playlistTitle.setVisibility(View.GONE);
            playlistGrid.setVisibility(View.GONE);
            // An empty adapter still goes on the hidden grid, so the wiring below is the same for
            // empty and filled rows.
            playlistAdapter = new SongGridAdapter(getActivity(), new ArrayList<Playlist>(), false);
        } else {
            playlistAdapter = new SongGridAdapter(getActivity(), playlists, false);
            playlistTitle.setVisibility(View.VISIBLE);
            playlistGrid.setVisibility(View.VISIBLE);
            hasPlaylists = true;
        }

        if (albums == null || albums.size() == 0) {
            hasAlbums = false;
            albumTitle.setVisibility(View.GONE);
            albumGrid.setVisibility(View.GONE);
            albumAdapter = new MusicGridAdapter(getActivity(), new ArrayList<Album>(), false);
        } else {
            albumAdapter = new MusicGridAdapter(getActivity(), albums, false);
            albumTitle.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.VISIBLE);
            hasAlbums = true;
        }

        if (videos == null || videos.size() == 0) {
            hasVideos = false;
            videoTitle.setVisibility(View.GONE);
            videoGrid.setVisibility(View.GONE);
            videoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList<MusicVideoGS>(), false);
        } else {
            // The last constructor argument is true only for non-empty video and song rows. The
            // playlist and album adapters get false in both branches.
            videoAdapter = new MusicVideoGridAdapter(getActivity(), videos, true);
            videoTitle.setVisibility(View.VISIBLE);
            videoGrid.setVisibility(View.VISIBLE);
            hasVideos = true;
        }

        if (songs == null || songs.size() == 0) {
            hasSongs = false;
            songTitle.setVisibility(View.GONE);
            songGrid.setVisibility(View.GONE);
            songAdapter = new MusicGridAdapter2(getActivity(), new ArrayList<Song>(), false);
        } else {
            songAdapter = new MusicGridAdapter2(getActivity(), songs, true);
            songTitle.setVisibility(View.VISIBLE);
            songGrid.setVisibility(View.VISIBLE);
            hasSongs = true;
        }

        // Adapters are attached only after all four have been built, whatever their contents.
        playlistGrid.setAdapter(playlistAdapter);
        albumGrid.setAdapter(albumAdapter);
        songGrid.setAdapter(songAdapter);
        videoGrid.setAdapter(videoAdapter);
        playlistGrid.setOnChildViewHolderSelectedListener(new HistoryPlaylistSelectListener(this));
        albumGrid.setOnChildViewHolderSelectedListener(new HistoryAlbumSelectListener(this));
        songGrid.setOnChildViewHolderSelectedListener(new HistorySongSelectListener(this));
        videoGrid.setOnChildViewHolderSelectedListener(new HistoryVideoSelectListener(this));
        // The playlist, album and video adapters take setListener, and the song adapter takes
        // setOnItemClickListener. Each listener receives this fragment.
        playlistAdapter.setListener(new HistoryPlaylistClickListener(this));
        albumAdapter.setListener(new AlbumClickListener3(this));
        videoAdapter.setListener(new VideoClickListener3(this));
        songAdapter.setOnItemClickListener(new SongClickListener2(this));

        // For example, if only songs exist, hasSongs alone is true, so the scroll view shows with
        // just the song row visible.
        if (!(hasPlaylists || hasAlbums || hasVideos || hasSongs)) {
            scrollView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Hands focus to the nav bar only from the first positions of the focused grid. If a type's
     * count is below 10, only index 0 qualifies; otherwise index 0 or 1 does. For example,
     * playlistCount 12 with playlistIndex 1 leaves the grid, while playlistCount 5 with index 1
     * does nothing.
     */
    public void onDpadLeft() {
        if (getView() == null) return;

        // Only the first focused grid is checked, in the order playlist, album, video, song. If
        // none has focus, the method does nothing.
        if (playlistGrid.hasFocus()) {
            if (playlistCount < 10) {
                if (playlistIndex == 0) {
                    playlistGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            } else {
                if (playlistIndex == 0 || playlistIndex == 1) {
                    playlistGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            }
        } else if (albumGrid.hasFocus()) {
            // Same rule as for playlists, using albumCount and albumIndex.
            if (albumCount < 10) {
                if (albumIndex == 0) {
                    albumGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            } else {
                if (albumIndex == 0 || albumIndex == 1) {
                    albumGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            }
        } else if (videoGrid.hasFocus()) {
            // Same rule, using videoCount and videoIndex.
            if (videoCount < 10) {
                if (videoIndex == 0) {
                    videoGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            } else {
                if (videoIndex == 0 || videoIndex == 1) {
                    videoGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            }
        } else if (songGrid.hasFocus()) {
            // Same rule, using songCount and songIndex.
            if (songCount < 10) {
                if (songIndex == 0) {
                    songGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            } else {
                if (songIndex == 0 || songIndex == 1) {
                    songGrid.clearFocus();
                    ((MainActivity) getActivity()).selectNav(R.id.nav_history);
                }
            }
        }
    }

    /**
     * Returns early if the view is gone. Otherwise it scrolls to the top and resets every grid to
     * position 0, including hidden grids.
     */
    public void focusContent() {
        if (getView() == null) return;
        scrollView.scrollTo(0, 0);
        playlistGrid.setSelectedPosition(0);
        albumGrid.setSelectedPosition(0);
        videoGrid.setSelectedPosition(0);
        songGrid.setSelectedPosition(0);
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_history);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_history);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).selectNav(R.id.nav_history);
        // Runs after the nav selection, when getView() already returns the inflated layout.
        initViews();
    }
}
