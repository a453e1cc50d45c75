/*
 * Shows one playlist, fetched by id, and drives the shared MusicService held in
 * MainActivity.musicService. onCreate binds the views, registers a receiver for the "NEXTSONG"
 * broadcast and, when online, starts a DetailRequester fetch with a PlaylistDetailHandler set as
 * its handler. showPlaylist then fills the list, stores the playlist in the database and AppState,
 * and starts the progress refresh, which reposts progressUpdater every second. Playback starts are
 * deferred one second through scheduleAutoNext. The shuffle and repeat flags are static fields of
 * MusicService, so their state is shared beyond this screen. onDestroy unregisters the receiver
 * and drops pending refreshes.
 */
package com.vallerel.nhacsotv;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallerel.nhacsotv.adapter.TrackListAdapter;
import com.vallerel.nhacsotv.api.DetailRequester;
import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.Playlist;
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

import org.json.JSONException;

/**
 * Shows the songs of a playlist together with the playback controls.
 */
public class PlaylistDetailActivity extends Activity implements
		View.OnClickListener {
	private TextView albumText;
	private TextView songNameText;
	private TextView singerNameText;
	private Button playAllButton;
	private TextView songTitleText;
	private TextView artistText;
	private TextView startDurationText;
	private TextView endDurationText;
	private ImageButton randomButton;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private ImageButton repeatButton;
	private ImageButton playPauseButton;
	private ImageView coverImage;
	private ImageView diskImage;
	private ProgressBar progressBar;
	RecyclerView songList;
	private DetailRequester playlistLoader;
	/**
	 * Static so it survives the LightOffActivity launch; set true by the F3 and yellow keys just
	 * before that launch, and read and reset by the next onUserLeaveHint so that one leave skips
	 * the pause.
	 */
	private static boolean skipPauseOnLeave = false;
	/**
	 * Taken from the "playlistid" extra; 0 means none was given, and onCreate then finishes.
	 */
	private int playlistId = 0;
	private TrackListAdapter songAdapter;
	private LinearLayoutManager layoutManager;
	private MediaDatabaseHelper historyStore;
	/**
	 * Not assigned in this class; onClick treats null as not loaded yet, while showPlaylist and
	 * showCurrentSong dereference it.
	 */
	Playlist playlist;
	/**
	 * Created during construction on the main thread, so posted runnables run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Posted by updateProgress; removed on pause in togglePlayback and in onDestroy.
	 */
	Runnable progressUpdater = new PlaylistDetailRefreshTask(this);
	public BroadcastReceiver nextSongReceiver = new PlaylistReceiver(this);
	private View.OnFocusChangeListener focusListener = new PlaylistFocusListener(
			this);

	/**
	 * Built on the first play, then only paused and resumed, so the disk keeps its angle between
	 * play and pause.
	 */
	ObjectAnimator rotateAnimator = null;

	/**
	 * Needs playlist set. The header is filled first, then the list, the history entry and the
	 * progress loop.
	 */
	final void showPlaylist() {
		showCurrentSong();
		// A null or empty song list still gets an adapter, so setListener below always has a
		// target.
		if (playlist.getSongs() == null || playlist.getSongs().size() == 0)
			songAdapter = new TrackListAdapter(this, new ArrayList<Song>());
		else
			songAdapter = new TrackListAdapter(this, playlist.getSongs());
		songList.setAdapter(songAdapter);
		songAdapter.setListener(new PlaylistDetailItemClickListener(this));

		// These only ever set the buttons to selected; a cleared flag leaves the layout's default
		// state.
		if (MusicService.repeatEnabled)
			repeatButton.setSelected(true);

		if (MusicService.shuffleEnabled)
			randomButton.setSelected(true);

		// Store the playlist, replacing any earlier entry
		historyStore.deletePlaylist(playlistId);
		historyStore.insertPlaylist(playlist);
		AppState.playlistTag = "playlist";
		AppState.lastPlaylist = playlist;

		updateProgress();
		updatePlaybackUi();
		try {
			// The service counts as playing this playlist when its first song id matches ours,
			// ignoring case. Only then does the list scroll to the current index and take focus
			// 100 ms later. Any exception here, such as an empty song list, is swallowed so the
			// screen still shows.
			if(MainActivity.musicService!=null&&MainActivity.musicService.isPlaying() && MainActivity.musicService.getPlaylist().get(0).getId().equalsIgnoreCase(playlist.getSongs().get(0).getId())) {
				songList.scrollToPosition(MainActivity.musicService.getCurrentIndex());
				new Handler().postDelayed(new PlaylistDetailFocusTask(this), 100);
			}
		}catch (Exception ex){

		}
	}

	/**
	 * The header always shows the playlist; the now-playing row shows this playlist's first song
	 * when idle, or the service's current song when playing.
	 */
	final void showCurrentSong() {
		songNameText.setText(Html.fromHtml(playlist.getName()));
		singerNameText.setText(Html.fromHtml(playlist.getUserCreatedName()));
		// Gives an empty service this playlist, so later control presses have songs to act on.
		if(MainActivity.musicService.getPlaylist()==null&&playlist.getSongs()!=null){
			MainActivity.musicService.setPlaylist(playlist.getSongs());
		}
		try {
			// When idle, opening the screen hands this playlist to the service and schedules play
			// from index 0 one second later.
			if (MainActivity.musicService != null&&!MainActivity.musicService.isPlaying()) {
				if (playlist.getSongs() != null) {
					songTitleText
							.setText(playlist.getSongs().get(0).getName());
					artistText.setText(AppUtils.joinArtistNames(this, playlist
							.getSongs().get(0).getSingers()));
					ImageLoader.loadImage(this, coverImage, playlist
							.getSongs().get(0).getImageCover(),
							6);
					MainActivity.musicService.setPlaylist(playlist.getSongs());
					scheduleAutoNext(0);
				}
			} else {
				// While playing, the row follows the service's own list, which can belong to
				// another playlist.
				songTitleText.setText(MainActivity.musicService
						.getPlaylist()
						.get(MainActivity.musicService.getCurrentIndex())
						.getName());

				artistText
						.setText(AppUtils.joinArtistNames(this,
								MainActivity.musicService
										.getPlaylist()
										.get(MainActivity.musicService
												.getCurrentIndex())));
				ImageLoader
						.loadImage(
								this,
								coverImage,
								MainActivity.musicService
										.getPlaylist()
										.get(MainActivity.musicService
												.getCurrentIndex())
										.getImageCover(), 6);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing while the service list is null or empty. When playing, it pauses and stops the
	 * refresh. When idle and online, it either schedules play at the current index or, if the
	 * service reports stopped, restarts from 0 after the last song finished or resumes. The button
	 * and disk are synced at the end.
	 */
	private void togglePlayback() {
		if(MainActivity.musicService.getPlaylist()==null||MainActivity.musicService.getPlaylist().size() ==0)
			return;
		if (MainActivity.musicService.isPlaying()) {
			if (playPauseButton != null) {
				playPauseButton.setImageResource(R.drawable.btn_play_selecter);
			}
			try {
				MainActivity.musicService.pause();
				handler.removeCallbacks(progressUpdater);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			// After the last song has finished, index 0 is scheduled again; e.g. with 5 songs that
			// means index 4 plus the finished flag.
			if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService.getPlaylist().size()-1
					&& MainActivity.musicService.finished) {
				scheduleAutoNext(0);
			}
		} else if (AppUtils.isNetworkAvailable(PlaylistDetailActivity.this)) {
			if (playPauseButton != null) {
				playPauseButton
						.setImageResource(R.drawable.btn_pause_selecter);
			}
			if (!MainActivity.musicService.isStopped()) {

				scheduleAutoNext(MainActivity.musicService.getCurrentIndex());
			} else {
				if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService.getPlaylist().size()-1
						&& MainActivity.musicService.finished) {
					scheduleAutoNext(0);
				} else {
					MainActivity.musicService.resume();
				}

				// Reposts the refresh loop that the pause branch removed.
				updateProgress();

			}
		}
		updatePlaybackUi();
	}

	/**
	 * Sets the icon and disk rotation from isPlaying; with no service nothing changes, and
	 * exceptions are ignored.
	 */
	public void updatePlaybackUi() {
		MusicService service = MainActivity.musicService;
		try {
			if (service != null) {
				if (MainActivity.musicService.isPlaying()) {
					rotateDisk(this, diskImage, true);
					playPauseButton
							.setImageResource(R.drawable.btn_pause_selecter);
				} else {
					rotateDisk(this, diskImage, false);
					playPauseButton
							.setImageResource(R.drawable.btn_play_selecter);
				}
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * Posts a PlaylistDetailPositionTask with the index, to run 1000 ms later; nothing is posted
	 * while MainActivity.connected is false.
	 */
	public void scheduleAutoNext(int currentPos) {
		if (!MainActivity.connected)
			return;
		new Handler().postDelayed(new PlaylistDetailPositionTask(this,currentPos),
				1000);

	}

	/**
	 * Works only on API 19 and up, where Animator pause and resume exist; older devices keep a
	 * still disk. One full turn takes 10 s at constant speed and repeats forever.
	 */
	public void rotateDisk(Activity activity, ImageView ivDisk,
			boolean isPlaying) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (isPlaying) {
				// An animator that has already started is resumed rather than rebuilt, so the spin
				// continues from its paused angle.
				if (rotateAnimator != null && rotateAnimator.isStarted()) {
					rotateAnimator.resume();
				} else {
					rotateAnimator = ObjectAnimator.ofFloat(ivDisk,
							"rotation", 0.0f, 360f);
					rotateAnimator.setDuration(10000);
					rotateAnimator.setInterpolator(new LinearInterpolator());
					rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
					rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
					rotateAnimator.start();
				}

			} else if (rotateAnimator != null) {
				rotateAnimator.pause();
			}
		}
	}

	/**
	 * Position and duration come from the saved values while idle and from the player while
	 * playing; a failing call leaves 0. The secondary bar is the buffered share of the duration,
	 * e.g. 40 percent of 200000 gives 80000. On hasError the bar and texts stay as they were, but
	 * the refresh is still reposted one second later.
	 */
	public void updateProgress() {
		if (MainActivity.musicService != null) {
			int pos = 0;
			int duration = 0;
			if (MainActivity.musicService.hasError) {

			} else {
				try {
					if (!MainActivity.musicService.isPlaying())
						pos = MainActivity.musicService.getSavedPosition();
					else
						pos = MainActivity.musicService.getCurrentPosition();
				} catch (Exception ignored) {

				}
				try {
					if (!MainActivity.musicService.isPlaying())
						duration = MainActivity.musicService.getSavedDuration();
					else
						duration = MainActivity.musicService.getDuration();
				} catch (Exception ignored) {

				}
				progressBar.setMax(duration);
				progressBar.setProgress(pos);
				int buffPercent = MainActivity.musicService.getBufferPercentage();
				// Integer math, multiply before dividing, so percentages below 100 do not truncate
				// to 0.
				progressBar.setSecondaryProgress(buffPercent * duration / 100);

				startDurationText.setText(AppUtils.formatDuration(pos));
				endDurationText.setText(AppUtils.formatDuration(duration));
			}
			try {
				handler.postDelayed(progressUpdater, 1000);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Shuffle and repeat exclude each other: turning one on clears the other, while turning one
	 * off leaves the other as it is.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// If the service already holds this playlist (same first song id), this toggles playback.
		// Otherwise it replaces the service's list and starts from the first song after one
		// second. A playlist not loaded yet, or an empty one, is ignored.
		case R.id.btn_play_all:
			if (playlist == null || playlist.getSongs() == null || playlist.getSongs().size() == 0)
				break;
			if (MainActivity.musicService.getPlaylist() != null && MainActivity.musicService.getPlaylist().size() > 0
					&& MainActivity.musicService.getPlaylist().get(0).getId().equalsIgnoreCase(playlist.getSongs().get(0).getId())){
				togglePlayback();
			}
			else {
				MainActivity.musicService.setPlaylist(playlist.getSongs());
				scheduleAutoNext(0);
			}
			break;
		case R.id.btn_random:
			if (!MusicService.shuffleEnabled) {
				MusicService.repeatEnabled = false;
				MusicService.shuffleEnabled = true;
				repeatButton.setSelected(false);
				randomButton.setSelected(true);
			} else {
				MusicService.shuffleEnabled = false;
				randomButton.setSelected(false);
			}

			break;
		case R.id.btn_repeat:
			if (!MusicService.repeatEnabled) {

				MusicService.repeatEnabled = true;
				MusicService.shuffleEnabled = false;
				repeatButton.setSelected(true);
				randomButton.setSelected(false);
			} else {
				MusicService.repeatEnabled = false;
				repeatButton.setSelected(false);
			}
			break;
		// Previous and next go straight to the service; the UI catches up through the refresh loop
		// and the broadcast receiver.
		case R.id.btn_pre_previous:
			MainActivity.musicService.playPrevious();
			break;
		case R.id.btn_play_pause:
			togglePlayback();
			break;
		case R.id.btn_pre_next:
			MainActivity.musicService.playNext();
			break;
		default:
			break;
		}
	}

	/**
	 * finish() on a missing id does not stop this method, so the receiver is still registered and
	 * views still bound; onDestroy relies on that registration.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Report this screen
		AppUtils.sendScreenView(getApplication(),"PlaylistDetailActivity");
		// Replaces the process-wide default handler on each creation.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_playlist);
		int id = getIntent().getIntExtra("playlistid", 0);
		if (id != 0) {
			this.playlistId = id;
		} else {
			finish();
		}
		// Must stay paired with unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter("NEXTSONG");
		registerReceiver(nextSongReceiver, filter);
		historyStore = new MediaDatabaseHelper(this);
		albumText = (TextView) findViewById(R.id.tv_album);
		songNameText = (TextView) findViewById(R.id.song_name);
		singerNameText = (TextView) findViewById(R.id.singer_name);
		playAllButton = (Button) findViewById(R.id.btn_play_all);
		songList = (RecyclerView) findViewById(R.id.list_song);
		coverImage = (ImageView) findViewById(R.id.imageCover);
		diskImage = (ImageView) findViewById(R.id.image_disk);
		songTitleText = (TextView) findViewById(R.id.tv_songname);
		artistText = (TextView) findViewById(R.id.tv_singername);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		startDurationText = (TextView) findViewById(R.id.tv_start_duration);
		endDurationText = (TextView) findViewById(R.id.tv_end_duration);
		randomButton = (ImageButton) findViewById(R.id.btn_random);
		repeatButton = (ImageButton) findViewById(R.id.btn_repeat);
		previousButton = (ImageButton) findViewById(R.id.btn_pre_previous);
		nextButton = (ImageButton) findViewById(R.id.btn_pre_next);
		playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);
		startDurationText.setTypeface(FontUtils.loadLightTypeface(this
				.getAssets()));
		endDurationText.setTypeface(FontUtils.loadLightTypeface(this
				.getAssets()));
		songTitleText.setTypeface(FontUtils.loadBoldTypeface(this
				.getAssets()));
		artistText.setTypeface(FontUtils.loadLightTypeface(this.getAssets()));
		layoutManager = new LinearLayoutManager(this);
		songList.setLayoutManager(layoutManager);
		songNameText.setTypeface(FontUtils.loadBoldTypeface(this.getAssets()));
		singerNameText.setTypeface(FontUtils.loadLightTypeface(this
				.getAssets()));
		albumText.setTypeface(FontUtils.loadLightTypeface(this.getAssets()));
		playAllButton.setTypeface(FontUtils.loadLightTypeface(this
				.getAssets()));
		// One listener serves the focus of all six controls.
		randomButton.setOnFocusChangeListener(focusListener);
		playPauseButton.setOnFocusChangeListener(focusListener);
		nextButton.setOnFocusChangeListener(focusListener);
		previousButton.setOnFocusChangeListener(focusListener);
		repeatButton.setOnFocusChangeListener(focusListener);
		playAllButton.setOnFocusChangeListener(focusListener);

		playAllButton.setOnClickListener(this);
		randomButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		// Offline, only a toast appears and the list stays empty until the screen is reopened.
		if (AppUtils.isNetworkAvailable(this)) {
			playlistLoader = new DetailRequester();
			try {
				playlistLoader.fetchDetail(id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			playlistLoader.handler = new PlaylistDetailHandler(this);
		} else {
			AppUtils.showToast(this,getString(R.string.please_connect_internet));
		}
	}

	/**
	 * Ends the animator and stops the refresh so nothing keeps posting to this activity after it
	 * is gone.
	 */
	@Override
	protected void onDestroy() {
		Log.e("aaaaaa","stoppppppppppppp");
		if (rotateAnimator != null)
			rotateAnimator.end();
		unregisterReceiver(nextSongReceiver);
		handler.removeCallbacks(progressUpdater);

		super.onDestroy();
	}

	/**
	 * Maps remote keys to playback. Every key still reaches super, so Back and others keep their
	 * default behaviour. Digits 1 to 9 seek to ten times the digit in percent, e.g. 7 gives 70,
	 * while 0 seeks to position 0.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("aaaaaa",keyCode+"aaa");
		switch (keyCode) {
		case KeyEvent.KEYCODE_MEDIA_STOP:
			// Stop pauses rather than stops, so play can resume from the same point.
			if (MainActivity.musicService.isPlaying())
				try {
					MainActivity.musicService.pause();
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			MainActivity.musicService.playPrevious();
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			MainActivity.musicService.playNext();
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            togglePlayback();
            break;
		case KeyEvent.KEYCODE_F3:
			skipPauseOnLeave = true;
			startActivity(new Intent(this, LightOffActivity.class));
			break;
		case KeyEvent.KEYCODE_PROG_YELLOW:
			skipPauseOnLeave = true;
			startActivity(new Intent(this, LightOffActivity.class));
			break;
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			MainActivity.musicService.playNext();
			break;
		case KeyEvent.KEYCODE_MEDIA_REWIND:
			MainActivity.musicService.playPrevious();
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			// Play and pause only toggle when the state differs, so a repeated key has no effect.
			if (!MainActivity.musicService.isPlaying()) togglePlayback();

			break;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			if (MainActivity.musicService.isPlaying()) togglePlayback();
			break;
		case KeyEvent.KEYCODE_MENU:
			ExitDialogHelper.showExitDialog(this);
			break;
		case KeyEvent.KEYCODE_0:
			MainActivity.musicService.seekTo(0);
			break;
		case KeyEvent.KEYCODE_1:
			MainActivity.musicService.seekToPercent(10);
			break;
		case KeyEvent.KEYCODE_2:
			MainActivity.musicService.seekToPercent(20);
			break;
		case KeyEvent.KEYCODE_3:
			MainActivity.musicService.seekToPercent(30);
			break;
		case KeyEvent.KEYCODE_4:
			MainActivity.musicService.seekToPercent(40);
			break;
		case KeyEvent.KEYCODE_5:
			MainActivity.musicService.seekToPercent(50);
			break;
		case KeyEvent.KEYCODE_6:
			MainActivity.musicService.seekToPercent(60);
			break;
		case KeyEvent.KEYCODE_7:
			MainActivity.musicService.seekToPercent(70);
			break;
		case KeyEvent.KEYCODE_8:
			MainActivity.musicService.seekToPercent(80);
			break;
		case KeyEvent.KEYCODE_9:
			MainActivity.musicService.seekToPercent(90);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("aaaaaa","pauseeeeee");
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
		Log.e("aaaaaa","stoppppppppppppp");
	}

	/**
	 * Pauses playback and freezes the disk when the user leaves, e.g. with Home, unless a LightOff
	 * launch set the flag; the flag is then cleared for the next leave.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (!skipPauseOnLeave) {
			if (MainActivity.musicService.isPlaying())
				try {
					MainActivity.musicService.pause();
					rotateDisk(PlaylistDetailActivity.this, diskImage, false);
					playPauseButton
							.setImageResource(R.drawable.btn_play_selecter);

				} catch (InterruptedException e) {

					e.printStackTrace();
				}

		}
		skipPauseOnLeave = false;
	}
}
