/*
 * Lists the playlists of one tag in a leanback horizontal grid. initViews reads the "tagid" and
 * "tagname" extras, finishes on a missing id, and, when online, requests page 1 of 20 playlists
 * through PlaylistApi with a PlaylistTagHandler as its handler. showPlaylists builds the adapter
 * from playlists. It then either reveals the hidden scroll view and moves focus 500 ms later, or
 * shows the error text.
 */
package com.vallerel.nhacsotv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallerel.nhacsotv.adapter.SongGridAdapter;
import com.vallerel.nhacsotv.api.PlaylistApi;
import com.vallerel.nhacsotv.fragment.MusicFragment;
import com.vallerel.nhacsotv.model.Playlist;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Displays a list of Playlist in a PlaylistTag.
 */
public class PlaylistTagActivity extends Activity {
	public HorizontalGridView tagGrid;
	/**
	 * True only when the last showPlaylists call had at least one playlist; chooses between the
	 * content and the error text.
	 */
	private boolean hasResults = false;
	private PlaylistApi tagLoader;
	private int tagId = 0;
	private int pageNumber = 1;
	private int pageSize = 20;
	private String tagName = "";
	private TextView tagTitleText;
	private ScrollView contentScroll;
	private SongGridAdapter tagAdapter;
	ArrayList<Playlist> playlists;
	private TextView errorText;
	public static String fragmentClassName = MusicFragment.class.getName();
	private void initViews() {
		AppUtils.sendScreenView(getApplication(),"PlaylistTagActivity");
		tagGrid = (HorizontalGridView) findViewById(R.id.music_grid_playlist_music_tag);
		errorText = (TextView)findViewById(R.id.tv_error_tag);
		tagTitleText = (TextView) findViewById(R.id.tv_playlist_music_tag);
		errorText.setTypeface(FontUtils.loadLightTypeface(this.getAssets()));
		tagTitleText.setTypeface(FontUtils.loadRegularTypeface(this.getAssets()));
		contentScroll = (ScrollView)findViewById(R.id.music_scroll_tag);
		// Hidden until results arrive, so an empty or failed load shows no blank grid.
		contentScroll.setVisibility(View.GONE);
		Intent intent = getIntent();
		int id = intent.getIntExtra("tagid", 0);
		String name = intent.getStringExtra("tagname");
		if (name != null) {
			tagName = name;
		}
		if (id != 0) {
			this.tagId = id;
		} else {
			finish();
		}
		// A missing name leaves the title empty rather than null.
		tagTitleText.setText(tagName);

		if (AppUtils.isNetworkAvailable(this)) {
			tagLoader = new PlaylistApi();
			try {
				tagLoader.loadPlaylist(tagId, pageNumber, pageSize);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tagLoader.handler = new PlaylistTagHandler(this);
		} else {
			AppUtils.showToast(this,getString(R.string.please_connect_internet));
		}
	}


	/**
	 * Needs playlists set. An empty result hides the title and shows the error text.
	 */
	final void showPlaylists() {
		if (playlists == null || playlists.size() == 0) {
			hasResults = false;
            tagTitleText.setVisibility(View.GONE);
            tagAdapter = new SongGridAdapter(this, new ArrayList<Playlist>(),false);

		} else {
            tagAdapter = new SongGridAdapter(this, playlists,false);
			hasResults = true;
		}
		// A result shorter than one page of 20 uses two rows, e.g. 12 playlists; a full page keeps
		// the layout's row count.
		if(playlists.size() < 20){
			tagGrid.setNumRows(2);
		}
		tagGrid.setAdapter(tagAdapter);
		tagAdapter.setListener(new PlaylistTagItemListener(this));
		if (hasResults) {
			contentScroll.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new PlaylistTagFocusTask(this), 500);
		} else {
			errorText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_playlist_tag);

		initViews();
	}


	/**
	 * Menu opens the exit dialog; all keys also reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				ExitDialogHelper.showExitDialog(this);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}


}
