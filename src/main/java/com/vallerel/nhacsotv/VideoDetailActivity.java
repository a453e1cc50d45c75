/*
 * Shows one music video's details and its related videos. onCreate builds and styles the views,
 * wires the play button and calls loadVideo. When online, loadVideo requests the detail for the
 * intent's video ID and attaches a VideoDetailHandler to the request. showVideo needs the video
 * field set: it fills the texts, cover and related grid, records the video in history, then
 * reveals the content and focuses play. MENU opens the exit dialog, and start and stop are
 * reported to Google Analytics.
 */
package com.vallerel.nhacsotv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerel.nhacsotv.adapter.MusicVideoGridAdapter;
import com.vallerel.nhacsotv.api.PlaylistRequester;
import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.VideoDetail;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import org.json.JSONException;

public class VideoDetailActivity extends Activity {

	/**
	 * Static, so it keeps its value across instances of this activity; it is replaced only when
	 * the intent carries a nonzero videoid.
	 */
	private static int videoId = 0;

	private PlaylistRequester detailRequest;

	MediaDatabaseHelper historyStore;
	private MusicVideoGridAdapter relatedAdapter;

	private int pendingCount = 0;
	private boolean relatedShown = false;
	/**
	 * page and pageSize go unchanged into fetchVideoDetail; with these values it asks for page 1
	 * with 20 entries.
	 */
	private int page = 1;
	private int pageSize = 20;

	VideoDetail video;

	private TextView nameText;
	private ImageView coverImage;
	TextView errorText;
	private TextView descriptionText;
	public HorizontalGridView relatedGrid;
	private TextView singerText;
	private TextView likeText;
	private TextView dateText;

	private LinearLayout contentLayout;
	private Button playButton;

	private TextView relatedTitle;
	private View.OnFocusChangeListener focusListener = new VideoDetailFocusListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_video_detail);
		initViews();
	}

	private void initViews() {
		AppUtils.sendScreenView(getApplication(),
				VideoDetailActivity.class.getSimpleName());
		// A missing extra reads as 0, which finishes the activity.
		int videoList = getIntent().getIntExtra("videoid", 0);
		if (videoList != 0) {
			videoId = videoList;
		} else {
			finish();
		}
		historyStore = new MediaDatabaseHelper(this);
		coverImage = (ImageView) findViewById(R.id.imageCover_video_detail);
		relatedGrid = (HorizontalGridView) findViewById(R.id.music_grid_relative_video_detail);
		descriptionText = (TextView) findViewById(R.id.tv_video_detail);
		nameText = (TextView) findViewById(R.id.tv_video_name);
		errorText = (TextView) findViewById(R.id.tv_error_video_detail);
		singerText = (TextView) findViewById(R.id.tv_singer_name);
		likeText = (TextView) findViewById(R.id.tv_video_detail_like);
		dateText = (TextView) findViewById(R.id.tv_video_detail_date);
		relatedTitle = (TextView) findViewById(R.id.tv_show_detail_relative);
		contentLayout = (LinearLayout) findViewById(R.id.layout_video_detail_contain);
		playButton = (Button) findViewById(R.id.btn_play);
		nameText.setTypeface(FontUtils.loadBoldTypeface(getAssets()));
		singerText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		descriptionText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		likeText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		dateText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		relatedTitle.setTypeface(FontUtils.loadRegularTypeface(getAssets()));
		errorText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		playButton.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		playButton.setOnFocusChangeListener(focusListener);
		playButton.setOnClickListener(new VideoDetailPlayClickListener(this));
		loadVideo();

	}

	private void loadVideo() {
		// The content stays hidden until showVideo makes it visible, so an offline or unanswered
		// load shows none of it.
		contentLayout.setVisibility(View.GONE);
		if (AppUtils.isNetworkAvailable(this)) {
			detailRequest = new PlaylistRequester();
			try {
				// A JSONException from building the request is only printed.
				detailRequest.fetchVideoDetail(videoId, page, pageSize);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			detailRequest.handler = new VideoDetailHandler(this);
		} else {
			AppUtils.showToast(this,
					getString(R.string.please_connect_internet));
		}

	}

	final void showVideo() {
		nameText.setText(video.getDetail().getName());
		singerText.setText(AppUtils.joinArtistNames(this, video.getDetail()
				.getSingers()));
		// For example, 12 likes shows as "12 " followed by the like string.
		likeText.setText(video.getDetail().getLikeCount() + " " +getString(R.string.like));
		dateText.setText(video.getDetail().getDateCreate());
		ImageLoader.loadImage(this, coverImage, video.getDetail().getImageCover(), 4);

		// With a null or empty related list the section is hidden, but an empty adapter is still
		// set. In both branches relatedGrid gets an adapter, so the click listener below can be
		// attached.
		if (video.getRelated() == null || video.getRelated().size() == 0) {
			relatedShown = false;
			relatedTitle.setVisibility(View.GONE);
			relatedGrid.setVisibility(View.GONE);
			relatedAdapter = new MusicVideoGridAdapter(this,
					new ArrayList<>(), false);
		} else {
			relatedAdapter = new MusicVideoGridAdapter(this, video.getRelated(),
					false);
			relatedShown = true;
			relatedTitle.setVisibility(View.VISIBLE);
			relatedGrid.setVisibility(View.VISIBLE);
		}
		relatedGrid.setAdapter(relatedAdapter);
		relatedAdapter
				.setListener(new VideoDetailItemClickListener(this));

		// Removes any earlier history row for this ID before inserting, so reopening a video
		// replaces its entry rather than adding a second one. The ID string must parse as an int.
		historyStore.deleteVideo(Integer.parseInt(video.getDetail().getId()));
		historyStore.insertVideo(video.getDetail(), this);
		contentLayout.setVisibility(View.VISIBLE);
		// Focus is requested after the content is visible, so the D-pad starts on the play button.
		playButton.requestFocus();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			ExitDialogHelper.showExitDialog(this);
			break;
		}
		// MENU still falls through to the default key handling after the dialog is shown.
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
