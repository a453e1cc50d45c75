/*
 * Runs the now-playing screen for the music service that MainActivity holds statically: it shows
 * the current song's name, artists and cover, and it lists the playlist in a horizontal grid.
 * Buttons, grid clicks and remote keys all become calls on that service. Each "NEXTSONG" broadcast
 * runs syncPlayerState, which redraws the song info, the shuffle and repeat toggles, the progress
 * views and the grid selection. Progress refreshes itself every second through mHandler and
 * progressRunnable. Playing by index goes through playSongDelayed, which waits one second and does
 * nothing while MainActivity.connected is false.
 */
package com.vallerel.nhacsotv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallerel.nhacsotv.adapter.MusicGridAdapter2;
import com.vallerel.nhacsotv.adapter.MusicGridItemClickCallback;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.service.MusicService;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class PlayAudioActivity extends Activity implements View.OnClickListener{
	/**
	 * Owns the progress refresh callbacks, so removeCallbacks(progressRunnable) on this handler
	 * stops the one-second loop.
	 */
	private Handler mHandler = new Handler();
	private ImageView imageCover;
	private ImageButton btnRandom;
	private ImageButton btnRepeat;
	private ImageButton btnPlayPause;
	private ImageButton btnPrevious;
	private ImageButton btnNext;
	private ProgressBar progressBar;
	private TextView tvSongname;
	private TextView tvSingerName;
	private TextView tvStartDuration;
	private TextView tvEndDuration;
	public HorizontalGridView gridview;
	private MusicGridAdapter2 mSongGridAdapter;
	/**
	 * Set just before opening LightOffActivity so the next onUserLeaveHint does not pause
	 * playback; it is static, so every instance of this screen shares it.
	 */
	private static boolean skipPauseOnLeave = false;
	
	
	
	/**
	 * receive broadcast intents from the current MusicService
	 */
	public BroadcastReceiver songChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every matching broadcast resyncs the whole screen rather than patching single views.
			syncPlayerState();
		}
	};
	
	/**
	 * sync the state of the player
	 * 
	 */
	private void syncPlayerState() {
		
		
		// Reads the playlist through MainActivity.musicService without a null check, so the
		// service must exist before this runs.
		bindSongInfo();
		
		
		// These branches only turn selection on; onClick is what clears the toggle buttons.
		if (MusicService.repeatEnabled)
			btnRepeat.setSelected(true);
		
		if (MusicService.shuffleEnabled)
			btnRandom.setSelected(true);
		
		
		// Besides redrawing the views, updateProgress posts the next refresh one second later.
		updateProgress();
		updatePlayButtonIcon();
		
		try{
			if (MainActivity.musicService != null) {
				// The grid scrolls first and the selection follows 100 ms later; the empty catch
				// swallows any exception from this block, such as an index the grid cannot take.
				gridview.scrollToPosition(MainActivity.musicService.getCurrentIndex());
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						gridview.setSelectedPosition(MainActivity.musicService.getCurrentIndex());
					}
				}, 100);
			}
		} catch(Exception e){}
		
		
	}
	
	/**
	 * bind information of the playing song into this view
	 */
	final void bindSongInfo(){
		
	
	
		// The current song is taken from getPlaylist() at getCurrentIndex(). Html.fromHtml turns
		// any HTML markup in the name into styled text.
		tvSongname.setText(Html.fromHtml(MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()).getName()));
		tvSingerName.setText(Html.fromHtml((AppUtils.joinArtistNames(this, MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex())))));
		ImageLoader.loadImage(this, imageCover,MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()).getImageCover(), 6);
			
		
		
		// The adapter is built only on the first bind; later syncs update only the text and cover,
		// and the grid keeps the list it was first given.
		if (mSongGridAdapter == null) {
			
			// A null or empty playlist gets a fresh empty list, so the adapter always receives a
			// list.
			if(MainActivity.musicService.getPlaylist() == null || MainActivity.musicService.getPlaylist().size() == 0)
			{
				mSongGridAdapter = new MusicGridAdapter2(this, new ArrayList<Song>() , false);
			}
			else
			{
			mSongGridAdapter = new MusicGridAdapter2(this, MainActivity.musicService.getPlaylist() , false);
			}
			
			gridview.setAdapter(mSongGridAdapter);
			mSongGridAdapter.setOnItemClickListener(new MusicGridItemClickCallback() {

				@Override
				public void onItemClick(final int position, View v) {
					if (MainActivity.musicService != null) {
						try {
							// When connected, playback pauses and the progress loop stops before
							// the clicked position is queued; when not connected, playSongDelayed
							// also returns at once, so the click does nothing.
							if (MainActivity.connected)
							{
								MainActivity.musicService.pause();
								mHandler.removeCallbacks(progressRunnable);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						playSongDelayed(position);
					
					}
				}
			});
		}
		
	}
	
	/**
	 * starts the marquee of the song texts when the next button gets focus
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View view, boolean hasfocus) {
			int id = view.getId();
			switch (id) {
			// Only focus on the next button selects the two text views, which is what lets a
			// TextView marquee scroll.
			case R.id.btn_pre_next: {
				if (hasfocus) {
					tvSongname.setSelected(true);
					tvSingerName.setSelected(true);
				}
				break;
			}
			}
		}
	};
	
	private void togglePlayback() {
		// An empty or missing playlist makes play/pause a no-op.
		if (MainActivity.musicService.getPlaylist() == null || MainActivity.musicService.getPlaylist().size() == 0)return;
		if (MainActivity.musicService.isPlaying()) {
			if (btnPlayPause != null) {
				btnPlayPause.setImageResource(R.drawable.btn_play_selecter);
			}
			try {
				MainActivity.musicService.pause();
				mHandler.removeCallbacks(progressRunnable);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Pausing while on the last track after it finished plays from the start instead; with
			// 5 songs, index 4 and finished set, this calls playSongDelayed(0).
			if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService.getPlaylist().size() - 1
					&& MainActivity.musicService.finished) {
				playSongDelayed(0);
			}

		} else{
			// Starting playback requires a network; without one, nothing changes, not even the
			// icon.
			if( AppUtils.isNetworkAvailable(this)){
			if (btnPlayPause != null) {
				btnPlayPause.setImageResource(R.drawable.btn_pause_selecter);
			}
			// When the service is not stopped, the current index is replayed from scratch after
			// the one-second delay; otherwise it resumes, or wraps to index 0 when the last track
			// has finished.
			if (!MainActivity.musicService.isStopped()) {
				this.playSongDelayed(MainActivity.musicService.getCurrentIndex());
			} else {
				if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService.getPlaylist().size() - 1
						  && MainActivity.musicService.finished) {
						playSongDelayed(0);
					} else {
							MainActivity.musicService.resume();
					}
				 // Resuming restarts the progress loop that pausing removed.
				 this.updateProgress();
			}

		} 
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.sendScreenView(getApplication(), "PlayAudioActivity");

		// Replaces the process-wide default handler for uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_audio_player);

		// The receiver is registered before the first sync and unregistered in onDestroy.
		IntentFilter intent = new IntentFilter("NEXTSONG");
		registerReceiver(songChangeReceiver, intent);
		
		imageCover = (ImageView) findViewById(R.id.image_audio_cover);
		tvSongname = (TextView) findViewById(R.id.tv_songname);
		tvSingerName = (TextView) findViewById(R.id.tv_singername);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvStartDuration = (TextView) findViewById(R.id.tv_start_duration);
		tvEndDuration = (TextView) findViewById(R.id.tv_end_duration);
		
		btnRandom = (ImageButton) findViewById(R.id.btn_random);
		btnRepeat = (ImageButton) findViewById(R.id.btn_repeat);
		btnPrevious = (ImageButton) findViewById(R.id.btn_pre_previous);
		btnNext = (ImageButton) findViewById(R.id.btn_pre_next);
		btnPlayPause = (ImageButton) findViewById(R.id.btn_play_pause);

		gridview = (HorizontalGridView) findViewById(R.id.music_grid_audio_player);

		tvStartDuration.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		tvEndDuration.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		tvSongname.setTypeface(FontUtils.loadBoldTypeface(getAssets()));
		tvSingerName.setTypeface(FontUtils.loadLightTypeface(getAssets()));

		// set listener for button
		btnRandom.setOnFocusChangeListener(focusChangeListener);
		btnPlayPause.setOnFocusChangeListener(focusChangeListener);
		btnNext.setOnFocusChangeListener(focusChangeListener);
		btnPrevious.setOnFocusChangeListener(focusChangeListener);
		btnRepeat.setOnFocusChangeListener(focusChangeListener);

		btnRandom.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnRepeat.setOnClickListener(this);
		btnPlayPause.setOnClickListener(this);
		
		// Replays the service's current index after one second, records the playlist in AppState,
		// then fills the views right away through syncPlayerState.
		playSongDelayed(MainActivity.musicService.getCurrentIndex());
		AppState.playlistTag = "song";
		AppState.songList = MainActivity.musicService.getPlaylist();
		
		syncPlayerState();
	}


	/**
	 * post delayed task to play a song
	 * 
	 * @param position
	 */
	public void playSongDelayed(final int position) {
		// Checked when the call is made; the queued runnable reads MainActivity.musicService again
		// when it runs one second later.
		if (MainActivity.connected == false)return;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// While preparing is true, updateProgress skips drawing but keeps rescheduling, so
				// the bar does not read the player mid-switch.
				MainActivity.musicService.preparing = true;
				try {
					MainActivity.musicService.pause();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MainActivity.musicService.playIndex(position);
				MainActivity.musicService.preparing = false;
				
			}
		}, 1000);
	}

	
	/**
	 * refreshes the progress views; updateProgress() schedules the next run
	 */
	Runnable progressRunnable = new Runnable() {

		public void run() {
			updateProgress();
		}
	};

	/**
	 * shows the playback position and duration, then schedules the next refresh
	 */
	public void updateProgress() {
		// With no service the method returns before posting again, which ends the refresh loop.
		if (MainActivity.musicService == null)
			return;
		int mDuration = 0;
		int mCurrent = 0;
		if (MainActivity.musicService.preparing == false) {

			try {
				// A playing service reports its live position and duration; otherwise the saved
				// values are used. Any exception leaves the value at 0.
				mCurrent = MainActivity.musicService.isPlaying() ? MainActivity.musicService.getCurrentPosition()
						: MainActivity.musicService.getSavedPosition();
			} catch (Exception ex) {
			}

			try {
				mDuration = MainActivity.musicService.isPlaying() ? MainActivity.musicService.getDuration()
						: MainActivity.musicService.getSavedDuration();
			} catch (Exception ex) {
			}

			progressBar.setMax(mDuration);
			progressBar.setProgress(mCurrent);
			// The buffered part is scaled from a percentage to the duration; for example, buffer
			// 40 and duration 200000 give 80000. Multiplying before dividing keeps integer
			// precision.
			progressBar.setSecondaryProgress(MainActivity.musicService.getBufferPercentage() * mDuration / 100);

			tvStartDuration.setText(AppUtils.formatDuration(mCurrent));
			tvEndDuration.setText(AppUtils.formatDuration(mDuration));
		}

		try {
			mHandler.postDelayed(progressRunnable, 1000);
		} catch (Exception ex) {
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Play/pause and play-all share togglePlayback.
		case R.id.btn_play_pause : {
			this.togglePlayback();
			break;
		}
		case R.id.btn_play_all : {
			this.togglePlayback();
			break;
		}
		case R.id.btn_pre_next: {
			MainActivity.musicService.playNext();
			break;
		}
		case R.id.btn_pre_previous: {
			MainActivity.musicService.playPrevious();
			break;
		}
		// Shuffle and repeat exclude each other: turning one on clears the other flag and its
		// button, and clicking an enabled toggle only turns it off.
		case R.id.btn_random : {
			if (!MusicService.shuffleEnabled) {
				MusicService.repeatEnabled = false;
				MusicService.shuffleEnabled = true;
				btnRepeat.setSelected(false);
				btnRandom.setSelected(true);
			} else {
				MusicService.shuffleEnabled = false;
				btnRandom.setSelected(false);
			}
		}break;
		case R.id.btn_repeat : {
			if (!MusicService.repeatEnabled) {
				MusicService.repeatEnabled = true;
				MusicService.shuffleEnabled = false;
				btnRepeat.setSelected(true);
				btnRandom.setSelected(false);
			}else{
				MusicService.repeatEnabled = false;
				btnRepeat.setSelected(false);
			}
		}break;
		}
		
	}
	
	
	/**
	 * The icon follows isPlaying(); exceptions are swallowed, leaving the icon as it was.
	 */
	public void updatePlayButtonIcon(){
		
		MusicService m  =  MainActivity.musicService;
		try{

		
		if (m != null) {
			if (MainActivity.musicService.isPlaying())
				btnPlayPause.setImageResource(R.drawable.btn_pause_selecter);
			else
				btnPlayPause.setImageResource(R.drawable.btn_play_selecter);
		}
		}catch(Exception e){
			
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering the receiver first keeps a late broadcast from resyncing, and removing
		// progressRunnable ends the refresh loop.
		unregisterReceiver(songChangeReceiver);
		mHandler.removeCallbacks(progressRunnable);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Digits 1 to 9 seek to ten times the digit as a percent (7 gives seekToPercent(70)), and
		// 0 seeks to position 0. PLAY toggles only when paused and PAUSE only when playing, so
		// each moves one way. STOP pauses rather than stops.
		switch(keyCode){
	
		case KeyEvent.KEYCODE_MENU: {
			
			ExitDialogHelper.showExitDialog(this);
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_PLAY:{
			
			if (!MainActivity.musicService.isPlaying()) togglePlayback();
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_PAUSE:{
			
			if (MainActivity.musicService.isPlaying()) togglePlayback();
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:{
			
			MainActivity.musicService.playNext();
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_REWIND:{
			
			MainActivity.musicService.playPrevious();
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:{
			
			togglePlayback();
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_STOP:{
			
			if(MainActivity.musicService.isPlaying() == true){
				
				try{
				MainActivity.musicService.pause();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				}
			
			break;
		}
		case KeyEvent.KEYCODE_MEDIA_NEXT:{
			
			MainActivity.musicService.playNext();
			
			break;
			}
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:{
			
			MainActivity.musicService.playPrevious();
			
			break;
			}
		case KeyEvent.KEYCODE_0 :{
			
			MainActivity.musicService.seekTo(0);
			
			break;
		}
		case KeyEvent.KEYCODE_1 :{
			
			MainActivity.musicService.seekToPercent(10);
			
			break;
		}
		case KeyEvent.KEYCODE_2 :{
			
			MainActivity.musicService.seekToPercent(20);
			
			break;
		}
		case KeyEvent.KEYCODE_3 :{
			
			MainActivity.musicService.seekToPercent(30);
			
			break;
		}
		case KeyEvent.KEYCODE_4 :{
			
			MainActivity.musicService.seekToPercent(40);
			
			break;
		}
		case KeyEvent.KEYCODE_5 :{
			
			MainActivity.musicService.seekToPercent(50);
			
			break;
		}
		case KeyEvent.KEYCODE_6 :{
			
			MainActivity.musicService.seekToPercent(60);
			
			break;
		}
		case KeyEvent.KEYCODE_7 :{
			
			MainActivity.musicService.seekToPercent(70);
			
			break;
		}
		case KeyEvent.KEYCODE_8 :{
			
			MainActivity.musicService.seekToPercent(80);
			
			break;
		}
		case KeyEvent.KEYCODE_9 :{
			
			MainActivity.musicService.seekToPercent(90);
			
			break;
		}
		case KeyEvent.KEYCODE_F3 :{
			// Raised before leaving so onUserLeaveHint keeps the music playing during the
			// light-off screen.
			skipPauseOnLeave = true;
			
			startActivity(new Intent(this, LightOffActivity.class));
			
			break;
		}
		case KeyEvent.KEYCODE_PROG_YELLOW :{
			skipPauseOnLeave = true;
			
			startActivity(new Intent(this, LightOffActivity.class));
			
			break;
		}
		}
		
		// Every key, handled or not, also goes to the default handling, so keys such as back still
		// act normally.
		return super.onKeyDown(keyCode, event);

	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Paired with reportActivityStop in onStop for analytics screen tracking.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving the screen by user action pauses playback unless skipPauseOnLeave was set.
		if (skipPauseOnLeave == false) {
			if (MainActivity.musicService.isPlaying()) {

				try {
					MainActivity.musicService.pause();
					btnPlayPause.setImageResource(R.drawable.btn_play_selecter);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Cleared after every leave hint, so one set flag spares only the next departure.
		skipPauseOnLeave = false;
	}
}
