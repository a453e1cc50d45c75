/*
 * Builds the home music screen of five horizontal rows. After the view is created it looks up the
 * grids and titles, hides the scroll view and, when the network is up, posts a DataLoadRunnable
 * 200 ms later, which either starts a feed load or calls setupAdapters. setupAdapters binds each
 * row to its list in AppState.homeFeed, hides rows whose list is null or empty, and wires
 * selection and click listeners that receive this fragment. The per-row selected positions drive
 * onDpadLeft, which returns focus to the navigation when the focused row is at its start.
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
import com.vallerel.nhacsotv.adapter.PromotionAdapter;
import com.vallerel.nhacsotv.adapter.SongGridAdapter;
import com.vallerel.nhacsotv.api.HomeMusicApi;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

/**
 * Home music screen with five horizontal rows: promotions, playlists, albums, songs and videos.
 * Rows are built from the cached AppState.homeFeed.
 */
public class MusicFragment extends Fragment {
    public static String TAG = MusicFragment.class.getName();
    private final String typeAlbum = "album";
    private final String typePlaylist = "playlist";
    private final String typeSong = "song";
    private final String typeVideo = "video";
    private TextView albumTitle;
    private TextView songTitle;
    /**
     * Package-visible; DataLoadRunnable assigns it and attaches its handler when no cached feed
     * exists.
     */
    HomeMusicApi dataLoader;
    /**
     * Package-visible; made visible by setupAdapters only when all five rows are empty.
     */
    TextView errorText;
    /**
     * Each flag records whether its row got a non-empty list in setupAdapters; only their combined
     * OR is read, to choose between showing the scroll view and the error text.
     */
    private boolean hasAlbumItems = false;
    private boolean hasPlaylistItems = false;
    private boolean hasPromotionItems = false;
    private boolean hasSongItems = false;
    private boolean hasVideoItems = false;
    private MusicGridAdapter albumAdapter;
    private HorizontalGridView gridAlbumMusic;
    public HorizontalGridView gridPlaylistMusic;
    public HorizontalGridView gridPromotionMusic;
    private HorizontalGridView gridSongMusic;
    private HorizontalGridView gridVideoMusic;
    private SongGridAdapter playlistAdapter;
    private TextView playlistTitle;
    /**
     * Selected index per row, all starting at 0 and package-visible; onDpadLeft reads them to
     * decide whether a row is at its left edge.
     */
    int playlistPosition = 0;
    int albumPosition = 0;
    int videoPosition = 0;
    int songPosition = 0;
    int promotionPosition = 0;
    private PromotionAdapter promotionAdapter;
    private ScrollView scrollView;
    private MusicGridAdapter2 songAdapter;
    private MusicVideoGridAdapter videoAdapter;
    private TextView videoTitle;

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    /**
     * Every lookup goes through getView(), so this must run once the view exists; onViewCreated
     * calls it. The scroll view stays hidden until setupAdapters finds at least one non-empty row.
     */
    private void setupViews() {
        AppUtils.sendScreenView(getActivity().getApplication(), "MusicFragment");
        this.gridPromotionMusic = (HorizontalGridView) getView().findViewById(R.id.music_grid_promotion_music);
        this.gridPlaylistMusic = (HorizontalGridView) getView().findViewById(R.id.music_grid_playlist_music);
        this.gridAlbumMusic = (HorizontalGridView) getView().findViewById(R.id.music_grid_album_music);
        this.gridVideoMusic = (HorizontalGridView) getView().findViewById(R.id.music_grid_video_music);
        this.gridSongMusic = (HorizontalGridView) getView().findViewById(R.id.music_grid_song_music);

        this.errorText = (TextView) getView().findViewById(R.id.tv_error_music);
        this.playlistTitle = (TextView) getView().findViewById(R.id.tv_playlist_music);
        this.albumTitle = (TextView) getView().findViewById(R.id.tv_album_music);
        this.videoTitle = (TextView) getView().findViewById(R.id.tv_video_music);
        this.songTitle = (TextView) getView().findViewById(R.id.tv_song_music);

        this.errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));
        this.playlistTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        this.albumTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        this.videoTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        this.songTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));

        this.scrollView = (ScrollView) getView().findViewById(R.id.music_scroll_music);
        this.scrollView.setVisibility(View.GONE);
        // When offline, only a toast is shown and nothing is posted, so no row data is loaded for
        // this view.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // The Handler binds to the calling thread's looper, the main thread during
            // onViewCreated, so the runnable runs there about 200 ms later.
            new Handler().postDelayed(new DataLoadRunnable(this), 200);
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.please_connect_internet));
        }
    }

    /**
     * Reads AppState.homeFeed directly, so it must be non-null on entry. Every row follows one
     * pattern: a null or empty list hides the row, and its title where it has one, and gets an
     * adapter over a fresh empty list, so the setAdapter and listener calls below never see a null
     * adapter; otherwise the row is shown with the feed's list.
     */
    final void setupAdapters() {
        // Promotions come from getPosition(); this row has no title view, so only its grid is
        // hidden.
        if (AppState.homeFeed.getPosition() == null || AppState.homeFeed.getPosition().size() == 0) {
            this.hasPromotionItems = false;
            this.gridPromotionMusic.setVisibility(View.GONE);
            this.promotionAdapter = new PromotionAdapter(getActivity(), new ArrayList());
        } else {
            this.promotionAdapter = new PromotionAdapter(getActivity(), AppState.homeFeed.getPosition());
            this.gridPromotionMusic.setVisibility(View.VISIBLE);
            this.hasPromotionItems = true;
        }
        if (AppState.homeFeed.getPlaylists() == null || AppState.homeFeed.getPlaylists().size() == 0) {
            this.hasPlaylistItems = false;
            this.playlistTitle.setVisibility(View.GONE);
            this.gridPlaylistMusic.setVisibility(View.GONE);
            this.playlistAdapter = new SongGridAdapter(getActivity(), new ArrayList(), false);
        } else {
            this.playlistAdapter = new SongGridAdapter(getActivity(), AppState.homeFeed.getPlaylists(), false);
            this.playlistTitle.setVisibility(View.VISIBLE);
            this.gridPlaylistMusic.setVisibility(View.VISIBLE);
            this.hasPlaylistItems = true;
        }
        if (AppState.homeFeed.getAlbums() == null || AppState.homeFeed.getAlbums().size() == 0) {
            this.hasAlbumItems = false;
            this.albumTitle.setVisibility(View.GONE);
            this.gridAlbumMusic.setVisibility(View.GONE);
            this.albumAdapter = new MusicGridAdapter(getActivity(), new ArrayList(), false);
        } else {
            this.albumAdapter = new MusicGridAdapter(getActivity(), AppState.homeFeed.getAlbums(), false);
            this.albumTitle.setVisibility(View.VISIBLE);
            this.gridAlbumMusic.setVisibility(View.VISIBLE);
            this.hasAlbumItems = true;
        }
        if (AppState.homeFeed.getVideos() == null || AppState.homeFeed.getVideos().size() == 0) {
            this.hasVideoItems = false;
            this.videoTitle.setVisibility(View.GONE);
            this.gridVideoMusic.setVisibility(View.GONE);
            this.videoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList(), false);
        } else {
            this.videoAdapter = new MusicVideoGridAdapter(getActivity(), AppState.homeFeed.getVideos(), false);
            this.videoTitle.setVisibility(View.VISIBLE);
            this.gridVideoMusic.setVisibility(View.VISIBLE);
            this.hasVideoItems = true;
        }
        if (AppState.homeFeed.getSongs() == null || AppState.homeFeed.getSongs().size() == 0) {
            this.hasSongItems = false;
            this.songTitle.setVisibility(View.GONE);
            this.gridSongMusic.setVisibility(View.GONE);
            this.songAdapter = new MusicGridAdapter2(getActivity(), new ArrayList(), false);
        } else {
            this.songAdapter = new MusicGridAdapter2(getActivity(), AppState.homeFeed.getSongs(), false);
            this.songTitle.setVisibility(View.VISIBLE);
            this.gridSongMusic.setVisibility(View.VISIBLE);
            this.hasSongItems = true;
        }
        // Adapters are attached to hidden grids too, so every grid has an adapter after this call.
        this.gridPromotionMusic.setAdapter(this.promotionAdapter);
        this.gridPlaylistMusic.setAdapter(this.playlistAdapter);
        this.gridAlbumMusic.setAdapter(this.albumAdapter);
        this.gridSongMusic.setAdapter(this.songAdapter);
        this.gridVideoMusic.setAdapter(this.videoAdapter);

        // Each row gets its own selection listener, each constructed with this fragment.
        this.gridPromotionMusic.setOnChildViewHolderSelectedListener(new FirstRowSelectionListener(this));
        this.gridPlaylistMusic.setOnChildViewHolderSelectedListener(new SecondRowSelectionListener(this));
        this.gridAlbumMusic.setOnChildViewHolderSelectedListener(new ThirdRowSelectionListener(this));
        this.gridSongMusic.setOnChildViewHolderSelectedListener(new FourthRowSelectionListener(this));
        this.gridVideoMusic.setOnChildViewHolderSelectedListener(new FifthRowSelectionListener(this));

        // Click listeners are set through each adapter's own setter, each built with this
        // fragment.
        this.promotionAdapter.setItemClickListener(new ChartItemClickListener(this));
        this.playlistAdapter.setListener(new PlaylistClickListener(this));
        this.albumAdapter.setListener(new AlbumClickListener(this));
        this.videoAdapter.setListener(new VideoClickListener(this));
        this.songAdapter.setOnItemClickListener(new AudioClickListener(this));

        // Example: only songs present means hasSongItems is true, the scroll view is shown, and
        // the early return leaves the error text untouched.
        if (this.hasPromotionItems || this.hasPlaylistItems || this.hasAlbumItems || this.hasVideoItems || this.hasSongItems) {
            this.scrollView.setVisibility(View.VISIBLE);
            return;
        }
        // Nothing to show: drop the cached data so it is loaded again next time
        AppState.homeFeed = null;
        // Reached only when all five rows are empty; with homeFeed cleared, the next
        // DataLoadRunnable run takes its loading branch.
        this.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Hands focus back to the navigation when the focused row is at its left edge: the promotion
     * row only at index 0, the other rows at index 0 or 1. Example: playlist row focused with
     * playlistPosition 1 clears its focus and selects nav_music; at 2 no branch runs. Only the
     * first focused grid in the chain is acted on, and a null view skips everything.
     */
    public void onDpadLeft() {
        if (getView() != null) {
            if (this.gridPromotionMusic.hasFocus() && this.promotionPosition == 0) {
                this.gridPromotionMusic.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_music);
            } else if (this.gridPlaylistMusic.hasFocus() && (this.playlistPosition == 0 || this.playlistPosition == 1)) {
                this.gridPlaylistMusic.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_music);
            } else if (this.gridAlbumMusic.hasFocus() && (this.albumPosition == 0 || this.albumPosition == 1)) {
                this.gridAlbumMusic.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_music);
            } else if (this.gridVideoMusic.hasFocus() && (this.videoPosition == 0 || this.videoPosition == 1)) {
                this.gridVideoMusic.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_music);
            } else if (this.gridSongMusic.hasFocus() && (this.songPosition == 0 || this.songPosition == 1)) {
                this.gridSongMusic.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_music);
            }
        }
    }

    /**
     * Returns the screen to its top-left: scrolls to the top, selects item 0 in every grid and
     * marks nav_music selected. The grid fields are set in setupViews, which runs once a view
     * exists, so the getView() check covers them.
     */
    public void focusContent() {
        if (getView() != null) {
            this.scrollView.scrollTo(0, 0);
            this.gridPromotionMusic.setSelectedPosition(0);
            this.gridPlaylistMusic.setSelectedPosition(0);
            this.gridAlbumMusic.setSelectedPosition(0);
            this.gridVideoMusic.setSelectedPosition(0);
            this.gridSongMusic.setSelectedPosition(0);
            ((MainActivity) getActivity()).setNavSelected(R.id.nav_music);
        }
    }

    public MusicFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onResume() {
        // Re-marks nav_music each time the fragment returns to the foreground; the cast requires
        // the host to be MainActivity.
        super.onResume();
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_music);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Marks nav_music before setupViews starts the delayed load; setupViews needs the view
        // passed to this callback.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).selectNav(R.id.nav_music);
        setupViews();
    }
}
