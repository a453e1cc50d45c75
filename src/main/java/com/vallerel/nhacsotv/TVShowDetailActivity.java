/*
 * Shows one TV show and its related videos. initViews reads the "showid" extra, finishing on 0,
 * binds and styles the views, then loadShow hides the content and, when online, requests page 1 of
 * 20 through TvShowVideoApi with a TVShowDetailHandler as its handler. bindShowDetail reads
 * showDetail and fills the name, kind and cover from its getTheLoai() part. It builds the related
 * grid, then either reveals the content and moves focus 100 ms later, or shows the empty text.
 */
package com.vallerel.nhacsotv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerel.nhacsotv.adapter.MusicVideoGridAdapter;
import com.vallerel.nhacsotv.api.TvShowVideoApi;
import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.TvShowDetail;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import org.json.JSONException;

public class TVShowDetailActivity extends Activity {
	private TextView detailText;
	private TextView showNameText;
	private TextView showKindText;
	private TextView relatedTitleText;
	private ImageView coverImage;
	private LinearLayout containLayout;
	public HorizontalGridView relatedGrid;
	private MusicVideoGridAdapter relatedAdapter;
	/**
	 * True only when the last bind had related videos; decides between showing the content and the
	 * empty text.
	 */
	private boolean hasRelated = false;
	private TvShowVideoApi showLoader;
	TextView emptyText;
	/**
	 * Package-private helper created in initViews; not read in this class.
	 */
	MediaDatabaseHelper historyStore;
	private int showId = 0;
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Not assigned in this class; bindShowDetail needs it set.
	 */
	TvShowDetail showDetail;
	private void initViews() {
		AppUtils.sendScreenView(getApplication(),"TVShowDetailActivity");

		Intent intent = getIntent();
		int id = intent.getIntExtra("showid", 0);
		if (id != 0) {
			this.showId = id;
		} else {
			// finish() does not end initViews, so views are still bound and a request for id 0 may
			// still be sent.
			finish();
		}
		historyStore = new MediaDatabaseHelper(this);
		relatedGrid = (HorizontalGridView) findViewById(R.id.music_grid_relative_show_detail);
		detailText = (TextView) findViewById(R.id.tv_show_detail);
		emptyText = (TextView) findViewById(R.id.tv_error_show_detail);
        showNameText = (TextView) findViewById(R.id.tv_show_name);
        showKindText = (TextView) findViewById(R.id.tv_show_detail_kind);
        relatedTitleText = (TextView) findViewById(R.id.tv_show_detail_relative);
        coverImage = (ImageView) findViewById(R.id.imageCover_show_detail);
        containLayout = (LinearLayout) findViewById(R.id.layout_show_detail_contain);
        showNameText.setTypeface(FontUtils.loadBoldTypeface(this.getAssets()));
        showKindText.setTypeface(FontUtils.loadLightTypeface(this.getAssets()));
        detailText.setTypeface(FontUtils.loadLightTypeface(this.getAssets()));
        relatedTitleText.setTypeface(FontUtils.loadRegularTypeface(this.getAssets()));
		emptyText.setTypeface(FontUtils.loadLightTypeface(this.getAssets()));
        loadShow();
	}

	/**
	 * Hides the content before each request, so nothing shows until a bind with related videos.
	 */
	private void loadShow() {
		containLayout.setVisibility(View.GONE);
		if (AppUtils.isNetworkAvailable(this)) {
			showLoader = new TvShowVideoApi();
			try {
				showLoader.loadTvShowVideo(showId, pageNumber, pageSize);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showLoader.handler = new TVShowDetailHandler(this);
		} else {
			AppUtils.showToast(this, getString(R.string.please_connect_internet));
		}
	}
	/**
	 * When there are no related videos, the name, kind and cover are still set, but the container
	 * stays hidden from loadShow and only the empty text appears.
	 */
	final void bindShowDetail() {
        showNameText.setText(showDetail.getTheLoai().getName());
        showKindText.setText(showDetail.getTheLoai().getKind());
        ImageLoader.loadImage(this, coverImage, showDetail.getTheLoai().getImageCover(),
                4);
		// A null or empty list still gets an adapter, so setListener below always has a target.
		if (showDetail.getRelated() == null || showDetail.getRelated().size() == 0) {
            hasRelated = false;
			relatedAdapter = new MusicVideoGridAdapter(this, new ArrayList<>(),false);
		} else  {
            relatedAdapter = new MusicVideoGridAdapter(this, showDetail.getRelated(),false);
            hasRelated = true;
		}
        relatedGrid.setAdapter(relatedAdapter);
        relatedAdapter.setListener(new TVShowDetailItemClickListener(this));
        if (hasRelated) {
            // Guarded, so a missing container in the layout does not stop the focus task from
            // being posted.
            if(containLayout!=null)
				containLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new TVShowDetailFocusTask(this), 100);
        } else {
			emptyText.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        setContentView(R.layout.fragment_tvshow_detail);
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
