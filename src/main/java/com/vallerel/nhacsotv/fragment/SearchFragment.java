/*
 * Search screen driven by the D-pad. search() sends the text of the search field to SearchApi, and
 * SearchResultHandler stores the returned SearchResult and calls showResults. showResults fills
 * four horizontal grids (playlists, albums, videos, songs) and hides any category with no items.
 * The grids, searchInput, searchResult, the selected-position fields and the has-flags are shared
 * with the small listener and runnable classes in this package, which read and write them
 * directly. onDpadUp, onDpadDown and onDpadLeft are called from outside. They move focus between
 * the search field, the topmost visible grid and the navigation menu. initViews runs from
 * onViewCreated and must come before any of these.
 */
package com.vallerel.nhacsotv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicGridAdapter;
import com.vallerel.nhacsotv.adapter.MusicGridAdapter2;
import com.vallerel.nhacsotv.adapter.MusicVideoGridAdapter;
import com.vallerel.nhacsotv.adapter.SongGridAdapter;
import com.vallerel.nhacsotv.api.SearchApi;
import com.vallerel.nhacsotv.model.SearchResult;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class SearchFragment extends Fragment {
    public static String TAG = SearchFragment.class.getName();
    /**
     * Shown when a search returns nothing or the result message is empty. SearchResultHandler
     * reads it directly.
     */
    TextView errorText;

    public HorizontalGridView albumGrid;
    public HorizontalGridView playlistGrid;
    public HorizontalGridView videoGrid;
    public HorizontalGridView songGrid;
    /**
     * Replaced by SearchResultHandler before each showResults call. The click listeners index its
     * lists by adapter position, so it has to stay the same object the adapters were built from.
     */
    public SearchResult searchResult;
    /**
     * Shared with the key, editor-action and focus listeners and the focus runnables.
     */
    public EditText searchInput;

    private TextView hintText;
    private TextView findLabel;
    private TextView playlistLabel;
    private TextView albumLabel;
    private TextView videoLabel;
    private TextView songLabel;

    /**
     * Neither value changes in this class, so every search asks SearchApi for page 1 with 12
     * items.
     */
    private int pageIndex = 1;
    private int pageSize = 12;

    private SongGridAdapter playlistAdapter;
    private MusicGridAdapter albumAdapter;
    private MusicVideoGridAdapter videoAdapter;
    private MusicGridAdapter2 songAdapter;

    /**
     * Selected position in each grid, written by the row-selected listeners and read by
     * onDpadLeft.
     */
    int playlistIndex = 0;
    int albumIndex = 0;
    int videoIndex = 0;
    int songIndex = 0;

    /**
     * True when a grid got one row because it had fewer than 10 items. onDpadLeft reads these to
     * decide whether position 1 also sits in the left column.
     */
    private boolean playlistSingleRow = false;
    private boolean albumSingleRow = false;
    private boolean videoSingleRow = false;
    private boolean songSingleRow = false;

    /**
     * Set by showResults. ShowKeyboardRunnable shows the soft keyboard only while all four are
     * false.
     */
    boolean hasPlaylists = false;
    boolean hasAlbums = false;
    boolean hasVideos = false;
    boolean hasSongs = false;

    /**
     * Replaced on every search. Results arrive through the SearchResultHandler attached to it.
     */
    private SearchApi searchTask;
    ProgressBar progressBar;
    private ScrollView scrollView;

    /**
     * Takes no arguments, so it sets no Bundle state.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Finds all views through getView(), so it needs the view from onCreateView. It sets three
     * typeface weights, hides the results scroll view until a search has results, and attaches the
     * search field's listeners.
     */
    private void initViews() {
        AppUtils.sendScreenView(getActivity().getApplication(), "SearchFragment");

        playlistGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_playlist_search);
        albumGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_album_search);
        videoGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_video_search);
        songGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_song_search);

        hintText = (TextView) getView().findViewById(R.id.text_hint);
        searchInput = (EditText) getView().findViewById(R.id.edt_search);
        findLabel = (TextView) getView().findViewById(R.id.tv_find);
        errorText = (TextView) getView().findViewById(R.id.tv_error_search);

        playlistLabel = (TextView) getView().findViewById(R.id.tv_playlist_search);
        albumLabel = (TextView) getView().findViewById(R.id.tv_album_search);
        videoLabel = (TextView) getView().findViewById(R.id.tv_video_search);
        songLabel = (TextView) getView().findViewById(R.id.tv_song_search);

        progressBar = (ProgressBar) getView().findViewById(R.id.progressSearch);

        findLabel.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));
        errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));

        playlistLabel.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        albumLabel.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        videoLabel.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        songLabel.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));

        hintText.setTypeface(FontUtils.loadThinTypeface(getActivity().getAssets()));

        scrollView = (ScrollView) getView().findViewById(R.id.music_scroll_search);
        // The scroll view stays hidden until showResults finds at least one non-empty category.
        scrollView.setVisibility(View.GONE);

        // Each of the three listeners handles one way into a search or keyboard: IME actions,
        // Enter and Clear keys, and showing the soft keyboard on focus.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
    }

    /**
     * Handles the four categories the same way. A non-empty list becomes the adapter's data and
     * its grid and label are shown. A null or empty list gets an adapter over a new empty list and
     * its grid and label are hidden. Because every branch assigns an adapter, the setAdapter and
     * setListener calls below never see null, and an empty category also clears the previous
     * search's items.
     */
    final void showResults() {
        if (searchResult.getPlaylists() != null && searchResult.getPlaylists().size() != 0) {
            playlistAdapter = new SongGridAdapter(getActivity(), searchResult.getPlaylists(), false);
            playlistGrid.setVisibility(View.VISIBLE);
            playlistLabel.setVisibility(View.VISIBLE);
            hasPlaylists = true;
            // The row count depends on the size. For example, 9 playlists get 1 row and
            // playlistSingleRow becomes true, while 10 or more get 2 rows.
            if (searchResult.getPlaylists().size() < 10) {
                playlistGrid.setNumRows(1);
                playlistSingleRow = true;
            } else {
                playlistGrid.setNumRows(2);
                playlistSingleRow = false;
            }
        } else {
            hasPlaylists = false;
            playlistLabel.setVisibility(View.GONE);
            playlistGrid.setVisibility(View.GONE);
            // An empty adapter keeps the unconditional setListener call below from needing a null
            // check.
            playlistAdapter = new SongGridAdapter(getActivity(), new ArrayList<>(), false);
        }

        if (searchResult.getAlbums() != null && searchResult.getAlbums().size() != 0) {
            albumAdapter = new MusicGridAdapter(getActivity(), searchResult.getAlbums(), false);
            albumGrid.setVisibility(View.VISIBLE);
            albumLabel.setVisibility(View.VISIBLE);
            hasAlbums = true;
            if (searchResult.getAlbums().size() < 10) {
                albumGrid.setNumRows(1);
                albumSingleRow = true;
            } else {
                albumGrid.setNumRows(2);
                albumSingleRow = false;
            }
        } else {
            hasAlbums = false;
            albumLabel.setVisibility(View.GONE);
            albumGrid.setVisibility(View.GONE);
            albumAdapter = new MusicGridAdapter(getActivity(), new ArrayList<>(), false);
        }

        if (searchResult.getVideos() != null && searchResult.getVideos().size() != 0) {
            videoAdapter = new MusicVideoGridAdapter(getActivity(), searchResult.getVideos(), false);
            videoLabel.setVisibility(View.VISIBLE);
            videoGrid.setVisibility(View.VISIBLE);
            hasVideos = true;
            if (searchResult.getVideos().size() < 10) {
                videoGrid.setNumRows(1);
                videoSingleRow = true;
            } else {
                videoGrid.setNumRows(2);
                videoSingleRow = false;
            }
        } else {
            hasVideos = false;
            videoLabel.setVisibility(View.GONE);
            videoGrid.setVisibility(View.GONE);
            videoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList<>(), false);
        }

        if (searchResult.getSongs() != null && searchResult.getSongs().size() != 0) {
            songAdapter = new MusicGridAdapter2(getActivity(), searchResult.getSongs(), false);
            songLabel.setVisibility(View.VISIBLE);
            songGrid.setVisibility(View.VISIBLE);
            hasSongs = true;
            if (searchResult.getSongs().size() < 10) {
                songGrid.setNumRows(1);
                songSingleRow = true;
            } else {
                songGrid.setNumRows(2);
                songSingleRow = false;
            }
        } else {
            hasSongs = false;
            songLabel.setVisibility(View.GONE);
            songGrid.setVisibility(View.GONE);
            songAdapter = new MusicGridAdapter2(getActivity(), new ArrayList<>(), false);
        }

        // All four grids get adapters, including hidden ones, so each grid shows only the current
        // result.
        playlistGrid.setAdapter(playlistAdapter);
        albumGrid.setAdapter(albumAdapter);
        songGrid.setAdapter(songAdapter);
        videoGrid.setAdapter(videoAdapter);

        // New selection listeners are created on every call. They store the selected position in
        // playlistIndex, albumIndex, songIndex and videoIndex for onDpadLeft.
        playlistGrid.setOnChildViewHolderSelectedListener(new PlaylistRowSelectedListener(this));
        albumGrid.setOnChildViewHolderSelectedListener(new AlbumRowSelectedListener(this));
        songGrid.setOnChildViewHolderSelectedListener(new SongRowSelectedListener(this));
        videoGrid.setOnChildViewHolderSelectedListener(new VideoRowSelectedListener(this));

        // The song adapter uses setOnItemClickListener, while the other three use setListener.
        playlistAdapter.setListener(new PlaylistClickListener2(this));
        albumAdapter.setListener(new AlbumClickListener2(this));
        videoAdapter.setListener(new VideoClickListener2(this));
        songAdapter.setOnItemClickListener(new SongClickListener(this));

        // If all four categories are empty, the error text replaces the results. Otherwise
        // onDpadDown moves focus from the search field into the topmost visible grid.
        if ((!hasPlaylists) && (!hasAlbums) && (!hasVideos) && (!hasSongs)) {
            scrollView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);

            onDpadDown();
        }
    }

    /**
     * Hides the soft keyboard, shows the progress bar and starts a SearchApi request for the
     * field's text, always page 1 with 12 items. Any exception from hiding the keyboard is
     * ignored. The progress bar is hidden again by SearchResultHandler.
     */
    public void search() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e) {
        }

        progressBar.setVisibility(View.VISIBLE);
        searchTask = new SearchApi();
        try {
            searchTask.search(searchInput.getText().toString(), pageIndex, pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SearchResultHandler hides the progress bar and either shows the results or shows the
        // error text.
        searchTask.handler = new SearchResultHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_find);
    }

    /**
     * Gives focus back to the navigation menu when D-pad left is pressed on the left edge of a
     * focused grid. In a two-row grid, positions 0 and 1 make up the first column. In a single-row
     * grid, only position 0 is on the left edge. For example, with 12 albums (2 rows) and
     * albumIndex 1, focus leaves the grid. With 5 albums (1 row) and albumIndex 1, nothing
     * happens. The getView check skips all of this when the view is gone.
     */
    public void onDpadLeft() {
        if (getView() != null) {
            if ((playlistGrid.hasFocus()) && ((playlistIndex == 0) || ((playlistIndex == 1) && (!playlistSingleRow)))) {
                // Focus is cleared before the navigation menu is selected, so the grid does not
                // keep it.
                playlistGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_find);
            } else if ((albumGrid.hasFocus()) && ((albumIndex == 0) || ((albumIndex == 1) && (!albumSingleRow)))) {
                albumGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_find);
            } else if ((videoGrid.hasFocus()) && ((videoIndex == 0) || ((videoIndex == 1) && (!videoSingleRow)))) {
                videoGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_find);
            } else if ((songGrid.hasFocus()) && ((songIndex == 0) || ((songIndex == 1) && (!songSingleRow)))) {
                songGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_find);
            }
        }
    }

    /**
     * Returns focus to the search field when D-pad up is pressed on position 0 of the topmost
     * visible grid, checked in the order playlists, albums, videos, songs. Grids below the topmost
     * visible one are not checked. Exceptions, such as a NullPointerException if the grids are not
     * yet set, are only logged.
     */
    public void onDpadUp() {
        try {
            if (playlistGrid.getVisibility() == View.VISIBLE) {
                if (playlistGrid.hasFocus()) {
                    if (playlistGrid.getSelectedPosition() == 0)
                        searchInput.requestFocus();
                }
            } else if (playlistGrid.getVisibility() != View.VISIBLE && albumGrid.getVisibility() == View.VISIBLE) {
                if (albumGrid.hasFocus()) {
                    if (albumGrid.getSelectedPosition() == 0)
                        searchInput.requestFocus();
                }
            } else if (playlistGrid.getVisibility() != View.VISIBLE && albumGrid.getVisibility() != View.VISIBLE && videoGrid.getVisibility() == View.VISIBLE) {
                if (videoGrid.hasFocus()) {
                    if (videoGrid.getSelectedPosition() == 0)
                        searchInput.requestFocus();
                }
            } else if (playlistGrid.getVisibility() != View.VISIBLE && albumGrid.getVisibility() != View.VISIBLE && videoGrid.getVisibility() != View.VISIBLE && songGrid.getVisibility() == View.VISIBLE) {
                if (songGrid.hasFocus()) {
                    if (songGrid.getSelectedPosition() == 0)
                        searchInput.requestFocus();
                }
            }
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).selectNav(R.id.nav_find);

        initViews();
    }

    /**
     * Acts only while the search field has focus. It moves focus to the topmost visible grid, in
     * the order playlists, albums, videos, songs. The playlist runnable requests focus and selects
     * item 0 after 10 ms. For the other grids, focus is requested at once and only the selection
     * of item 0 is posted. Exceptions are only logged.
     */
    public void onDpadDown() {
        try {
            if (playlistGrid.getVisibility() == View.VISIBLE) {
                if (searchInput.hasFocus()) {
                    new Handler().postDelayed(new PlaylistFocusRunnable(this), 10);
                }
            } else if (playlistGrid.getVisibility() != View.VISIBLE && albumGrid.getVisibility() == View.VISIBLE) {
                if (searchInput.hasFocus()) {
                    albumGrid.requestFocus();
                    new Handler().postDelayed(new AlbumFocusRunnable(this), 10);
                }
            } else if (playlistGrid.getVisibility() != View.VISIBLE && albumGrid.getVisibility() != View.VISIBLE && videoGrid.getVisibility() == View.VISIBLE) {
                if (searchInput.hasFocus()) {
                    videoGrid.requestFocus();
                    new Handler().postDelayed(new VideoFocusRunnable(this), 10);
                }
            } else if (playlistGrid.getVisibility() != View.VISIBLE && albumGrid.getVisibility() != View.VISIBLE && videoGrid.getVisibility() != View.VISIBLE && songGrid.getVisibility() == View.VISIBLE) {
                if (searchInput.hasFocus()) {
                    songGrid.requestFocus();
                    new Handler().postDelayed(new SongFocusRunnable(this), 10);
                }
            }
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
    }

    /**
     * Posts a focus request for the search field 10 ms later and marks the search entry as
     * selected in the navigation menu. It does nothing when the fragment has no view.
     */
    public void focusContent() {
        if (getView() != null) {

            new Handler().postDelayed(new SearchFocusRunnable(this), 10);

            ((MainActivity) getActivity()).setNavSelected(R.id.nav_find);
        }
    }
}
