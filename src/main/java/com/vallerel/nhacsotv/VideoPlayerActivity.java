/*
 * Plays one video URL full screen through a PlayerWrapper and acts as the PlayerControl behind an
 * on-screen VideoControllerView. The player and controller are static fields. onCreate reuses an
 * existing player and only builds one through preparePlayer when none exists and no storage
 * permission has to be asked for first. Surface callbacks attach and detach the player's output,
 * and state changes toggle the progress bar. At the end of a video, a next-video prompt appears
 * when AppState.videoList holds more entries. Remote keys seek by digit or by ten seconds, toggle
 * playback and step through AppState.videoList, recording each chosen video in history.
 */
package com.vallerel.nhacsotv;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.playback.CueListener;
import com.vallerel.nhacsotv.playback.ErrorListener;
import com.vallerel.nhacsotv.playback.MediaSource;
import com.vallerel.nhacsotv.playback.PlayerCallbacks;
import com.vallerel.nhacsotv.playback.PlayerEventListener;
import com.vallerel.nhacsotv.playback.PlayerWrapper;
import com.vallerel.nhacsotv.playback.UriMediaSource;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.vallerel.nhacsotv.videocontrol.PlayerControl;
import com.vallerel.nhacsotv.videocontrol.VideoControllerView;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.metadata.GeobMetadata;
import com.google.android.exoplayer.metadata.PrivMetadata;
import com.google.android.exoplayer.metadata.TxxxMetadata;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;
import java.util.Map;

public class VideoPlayerActivity extends Activity implements
		SurfaceHolder.Callback, ErrorListener, CueListener, PlayerEventListener,
		PlayerControl, AudioCapabilitiesReceiver.Listener {

	private SurfaceView surfaceView;
	/**
	 * Static, so it outlives an activity instance until releasePlayer clears it. onCreate, start
	 * and onAudioCapabilitiesChanged test it for null to decide whether to build a new one.
	 */
	public static PlayerWrapper player;
	public static VideoControllerView mediaController;
	private AspectRatioFrameLayout aspectFrame;
	private ProgressBar progressBar;
	/**
	 * Set when preparePlayer builds a player or onPlayerError asks for a rebuild, and cleared
	 * right after prepare(), so prepare runs once per player.
	 */
	private boolean needsPrepare;
	private PlayerCallbacks eventListener;
	/**
	 * Position in milliseconds that a newly built player seeks to. It comes from saved state or
	 * from the old player on release, and it is reset to 0 at the end of a video and on NEXT or
	 * PREVIOUS.
	 */
	private long resumePosition;
	private AudioCapabilities audioCapabilities;
	private AudioCapabilitiesReceiver audioReceiver;
	/**
	 * URL a newly built player loads. NEXT and PREVIOUS replace it before rebuilding, so it must
	 * be set before preparePlayer runs.
	 */
	String videoUrl = "";
	TextView nextText, nameText, singerText,titleText;
	RelativeLayout nextLayout;
	MediaDatabaseHelper historyStore;

	/**
	 * Restored from saved state and written back only while playback is paused.
	 */
	private boolean resumePaused = false;
	// Set by a player error and cleared when a player is ready again.
	private boolean hasError;
	/**
	 * Each is non-null while its delayed seek runnable, posted on a DPAD_CENTER press over the
	 * pre/next buttons, is pending. playNext and playPrevious cancel and clear them.
	 */
	Handler nextHandler, prevHandler;

	/**
	 * Index in AppState.videoList of the video after the one playing. It starts as the intent's
	 * position plus 1, so position 3 gives 4.
	 */
	int playlistIndex = 0;

	Runnable nextRunnable = new VideoPlayerSeekForwardTask(this);
	Runnable prevRunnable = new VideoPlayerSeekBackTask(this);
	/**
	 * Runs for 4 seconds in 1-second ticks. It is started when a video ends and another one is
	 * left in the list, and it is cancelled in onDestroy.
	 */
	CountDownTimer hideNextTimer = new NextVideoCountdownTimer(this, 4000L, 1000L);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_video_player);
		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setupFromIntent(savedInstanceState);
	}

	private void setupFromIntent(Bundle savedInstanceState) {
		AppUtils.sendScreenView(getApplication(),
				VideoPlayerActivity.class.getSimpleName());
		Intent intent = getIntent();
		String videoUrl = intent.getStringExtra("videoUrl");
		int position = intent.getIntExtra("position", 0);
		String videoName = intent.getStringExtra("videoName");
		// An absent or empty URL finishes the activity.
		if (videoUrl == null || videoUrl.equalsIgnoreCase("")) {
			finish();
		} else {
			this.videoUrl = videoUrl;
			playlistIndex = position;
			playlistIndex = playlistIndex + 1;
		}
		// Pauses the background music service before video plays. Any exception, including one
		// from a missing service, is ignored.
		try {
			MainActivity.musicService.pause();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e){}
		
		historyStore = new MediaDatabaseHelper(this);
		// Registered in onResume and unregistered in onPause.
		audioReceiver = new AudioCapabilitiesReceiver(this, this);
		surfaceView = (SurfaceView) findViewById(R.id.videoSurface);
		surfaceView.getHolder().addCallback(this);
		mediaController = new VideoControllerView(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_video);
		nextText = (TextView) findViewById(R.id.tv_next_video);
		nameText = (TextView) findViewById(R.id.tv_video_name);
		singerText = (TextView) findViewById(R.id.tv_video_singer);
		titleText = (TextView) findViewById(R.id.tv_video_title);
		nextLayout = (RelativeLayout) findViewById(R.id.layout_show_next);
		nextText.setTypeface(FontUtils.loadRegularTypeface(getAssets()));
		nameText.setTypeface(FontUtils.loadRegularTypeface(getAssets()));
		singerText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		titleText.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		if(videoName != null){
			titleText.setText(videoName);
		}
		aspectFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);

		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView((FrameLayout) findViewById(R.id.video_frame));
		// Restores the position and pause flag that onSaveInstanceState wrote before the activity
		// was recreated.
		if (savedInstanceState != null) {
			resumePosition = savedInstanceState.getLong("position");
			resumePaused = savedInstanceState.getBoolean("pause", false);
		}
		// A static player left by an earlier instance is reused and marked as in the foreground
		// again. Otherwise one is built now, unless a permission request is pending, in which case
		// onRequestPermissionsResult builds it.
		if (player == null) {
			if (!requestStoragePermission()) {
				preparePlayer();
			}
		} else {
			player.setBackgrounded(false);
		}

	}

	@TargetApi(23)
	private boolean requestStoragePermission() {
		// Returns true only when a request was made, so the caller defers preparePlayer until the
		// result arrives.
		if (needsStoragePermission(Uri.parse(videoUrl))) {
			requestPermissions(new String[] { READ_EXTERNAL_STORAGE }, 0);
			return true;
		}
		return false;
	}

	/**
	 * Integer division truncates first. A 245000 ms duration gives 2450 ms per percent, so 30
	 * seeks to 73500 ms. A duration under 100 ms makes every percent seek to 0. Any exception is
	 * printed and the position is left unchanged.
	 */
	public void seekToPercent(int percent) {
		try {
			if (player != null)

				player.seekTo((getDuration() / 100) * percent);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@TargetApi(23)
	private boolean needsStoragePermission(Uri uri) {
		// Permission is needed only on API 23 and later, for local file URIs that lack read
		// access. Network URLs never need it.
		return Util.SDK_INT >= 23 && Util.isLocalFileUri(uri)
				&& checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only the first result is checked. A denied or empty result closes the player.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			preparePlayer();
		} else {
			finish();
		}
	}

	private MediaSource buildRendererBuilder() {
		// The source is built from videoUrl at call time, so a URL change takes effect only when a
		// new player is built.
		String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
		MediaSource player = new UriMediaSource(this, userAgent,
				Uri.parse(videoUrl));
		return player;
	}

	/**
	 * Builds the player, at resumePosition, and attaches listeners only when none exists, and
	 * prepares only when needsPrepare is set. It always reattaches the surface and resumes
	 * playback.
	 */
	final void preparePlayer() {
		if (player == null) {
			MediaSource builder = buildRendererBuilder();
			player = new PlayerWrapper(builder);
			player.addListener(this);
			player.setErrorListener(this);
			player.setCueListener(this);
			needsPrepare = true;
			eventListener = new PlayerCallbacks();
			eventListener.startSession();
			player.addListener(eventListener);
			player.setBufferListener(eventListener);
			player.setProgressListener(eventListener);
			player.seekTo(resumePosition);
		}
		if (needsPrepare) {
			player.prepare();
			needsPrepare = false;
		}
		player.setSurface(surfaceView.getHolder().getSurface());
		player.setPlayWhenReady(true);
	}

	final void releasePlayer() {
		if (player != null) {

			// The position is saved before release so a rebuilt player resumes there. Callers that
			// want a fresh start set resumePosition to 0 afterwards. The analytics session of
			// eventListener ends along with the player.
			resumePosition = player.getCurrentPosition();
			player.release();
			player = null;
			eventListener.endSession();
			eventListener = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {

			// The surface can be created after preparePlayer has run, so it is attached to the
			// player here as well.
			player.setSurface(holder.getSurface());

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {

			// Detaches the player from the surface before the surface goes away.
			player.clearSurface();
		}
	}

	@Override
	public void onVideoSizeChanged(int width, int height,
			int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		// The ratio is the width scaled by the pixel aspect, divided by the height. For example,
		// 1920x1080 with a pixel ratio of 1.0 gives about 1.78. A zero height uses 1 and so avoids
		// a division by zero.
		aspectFrame
				.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio)
						/ height);
	}

	@Override
	public void onNextTouch(MotionEvent event) {

	}

	@Override
	public void onPreviousTouch(MotionEvent event) {

	}

	@Override
	public void onPlayerError(Exception e) {
		// After an error the player is released and rebuilt from the current videoUrl, at the
		// position it failed at. A rebuilt player that fails again before it is ready is left.
		if (hasError)
			return;
		hasError = true;
		needsPrepare = true;
		releasePlayer();
		preparePlayer();
	}

	@Override
	public void onCues(List<Cue> cues) {

	}

	@Override
	public void onMetadata(Map<String, Object> metadata) {
		// Each known ID3 frame key is logged with its own fields. Any other key logs only the key.
		for (Map.Entry<String, Object> entry : metadata.entrySet()) {
			if ("TXXX".equals(entry.getKey())) {
				TxxxMetadata txxxMetadata = (TxxxMetadata) entry.getValue();
				Log.i("Video", String.format(
						"ID3 TimedMetadata %s: description=%s, value=%s",
						"TXXX",
						txxxMetadata.description, txxxMetadata.value));
			} else if ("PRIV".equals(entry.getKey())) {
				PrivMetadata privMetadata = (PrivMetadata) entry.getValue();
				Log.i("Video",
						String.format("ID3 TimedMetadata %s: owner=%s",
								"PRIV", privMetadata.owner));
			} else if ("GEOB".equals(entry.getKey())) {
				GeobMetadata geobMetadata = (GeobMetadata) entry.getValue();
				Log.i("Video", String.format(
						"ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
						"GEOB", geobMetadata.mimeType,
						geobMetadata.filename, geobMetadata.description));
			} else {
				Log.i("Video", String.format("ID3 TimedMetadata %s",
						entry.getKey()));
			}
		}

	}

	@Override
	public void setControllerVisible(boolean visible) {
		// The title follows the controller, shown only while the controller is visible.
		if (visible)
			titleText.setVisibility(View.VISIBLE);
		else
			titleText.setVisibility(View.GONE);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

		// Ending releases the player first, which stores its final position. The ENDED case below
		// then overwrites that position with 0, so a later start rebuilds from the beginning.
		if (playbackState == ExoPlayer.STATE_ENDED) {
			releasePlayer();
		}
		switch (playbackState) {
		case ExoPlayer.STATE_BUFFERING:
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);

			break;
		case ExoPlayer.STATE_PREPARING:
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
			break;

		case ExoPlayer.STATE_READY:
			hasError = false;
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			break;
		case ExoPlayer.STATE_ENDED:
			resumePosition = 0l;
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			if (AppState.videoList != null && AppState.videoList.size() != 0) {

				// An index below the list size means a next video exists. With 5 videos, an index
				// of 4 shows the prompt and an index of 5 does not.
				if (playlistIndex < AppState.videoList.size()) {
					nextLayout.setVisibility(View.VISIBLE);
					hideNextTimer.start();

				}
			}
			break;
		}

	}

	@Override
	public boolean canPause() {

		return true;
	}

	@Override
	public boolean canSeekBackward() {

		return true;
	}

	@Override
	public boolean canSeekForward() {

		return true;
	}

	@Override
	public int getCurrentPosition() {
		// These controller queries return 0 or false while no player exists, for example between
		// release and rebuild.
		return player != null ? player.getPlayerControl().getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return player != null ? player.getPlayerControl().getDuration() : 0;
	}

	@Override
	public boolean isPlaying() {
		return player != null ? player.getPlayerControl().isPlaying() : false;
	}

	@Override
	public void pause() {
		if (player != null) {
			player.getPlayerControl().pause();
		}
	}

	@Override
	public void playNext() {
		// With no delayed forward seek pending, NEXT skips ten seconds ahead. Otherwise it cancels
		// the pending nextRunnable and clears its handler without seeking.
		if (nextHandler == null) {
			if (player != null) {
				player.getPlayerControl()
						.seekTo(getCurrentPosition() + 10000);
			}
		} else {

			nextHandler.removeCallbacks(nextRunnable);
			nextHandler = null;
		}

	}

	@Override
	public void playPrevious() {
		// Same as playNext, but it seeks ten seconds back or cancels the pending prevRunnable.
		if (prevHandler == null) {
			if (player != null) {
				player.getPlayerControl()
						.seekTo(getCurrentPosition() - 10000);
			}
		} else {

			prevHandler.removeCallbacks(prevRunnable);
			prevHandler = null;
		}

	}

	@Override
	public void start() {
		// With a player present, background music is paused and the video resumes. After the end
		// of a video the player has been released, so start builds a new one at resumePosition,
		// which is then 0.
		if (player != null) {

			try {
				MainActivity.musicService.pause();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			player.getPlayerControl().start();
		} else {
			preparePlayer();
		}

	}

	@Override
	public void playExtra() {

	}

	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
		// equals on a null field returns false, so the first callback counts as a change. Any
		// change rebuilds the player, and releasePlayer carries the position over.
		boolean audioCapabilitiesChanged = !audioCapabilities
				.equals(this.audioCapabilities);
		if (player == null || audioCapabilitiesChanged) {
			this.audioCapabilities = audioCapabilities;
			releasePlayer();
			preparePlayer();
		} else if (player != null) {
			player.setBackgrounded(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.progressBar != null)
			this.progressBar.setVisibility(View.GONE);
		if (this.hideNextTimer != null)
			this.hideNextTimer.cancel();

		// Clears the static player and controller so the next launch builds fresh ones.
		releasePlayer();
		mediaController = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (mediaController != null) {
			// Any key except BACK brings up the controller before the key itself is handled.
			if (keyCode != KeyEvent.KEYCODE_BACK)
				mediaController.showDefault();
		}

		switch (keyCode) {
		// Digit keys 0 to 9 jump to that tenth of the duration through seekToPercent.
		case KeyEvent.KEYCODE_0:
			seekToPercent(0);
			break;
		case KeyEvent.KEYCODE_1:
			seekToPercent(10);
			break;
		case KeyEvent.KEYCODE_2:
			seekToPercent(20);
			break;
		case KeyEvent.KEYCODE_3:
			seekToPercent(30);
			break;
		case KeyEvent.KEYCODE_4:
			seekToPercent(40);
			break;
		case KeyEvent.KEYCODE_5:
			seekToPercent(50);
			break;
		case KeyEvent.KEYCODE_6:
			seekToPercent(60);
			break;
		case KeyEvent.KEYCODE_7:
			seekToPercent(70);
			break;
		case KeyEvent.KEYCODE_8:
			seekToPercent(80);
			break;
		case KeyEvent.KEYCODE_9:
			seekToPercent(90);
			break;

		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			// The jump is 10000 ms, ten seconds forward here and back under REWIND.
			if (player != null) {
				player.getPlayerControl()
						.seekTo(getCurrentPosition() + 10000);
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_REWIND:
			if (player != null) {
				player.getPlayerControl()
						.seekTo(getCurrentPosition() - 10000);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			ExitDialogHelper.showExitDialog(this);
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			if (player != null) {
				if (player.getPlayerControl().isPlaying()) {
					player.getPlayerControl().pause();
				} else {
					player.getPlayerControl().start();
				}
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			if (player != null) {
				if (!player.getPlayerControl().isPlaying()) {
					player.getPlayerControl().start();
				}
			}
			break;
		case KeyEvent.KEYCODE_ENTER:
			// ENTER only shows the controller when it is hidden.
			if (!mediaController.isShowing()) {
				mediaController.showDefault();
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
			if (player != null) {
				if (player.getPlayerControl().isPlaying()) {
					player.getPlayerControl().pause();
				}
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			// This reads AppState.videoList without a null check, so the list must exist when NEXT
			// is pressed. playlistIndex names the video after the one playing, as for the
			// countdown at the end.
			if (playlistIndex < AppState.videoList.size()) {
				// Loads the video at playlistIndex, records it in history, advances the index and
				// rebuilds the player from 0. For example, index 4 in a list of 6 plays item 4 and
				// leaves the index at 5.
				videoUrl = AppState.videoList.get(playlistIndex).getVideoUrl();

				titleText.setText(AppState.videoList.get(playlistIndex)
						.getName()
						+ " - "
						+ AppUtils.joinArtistNames(this,
								AppState.videoList.get(playlistIndex).getSingers()));
				historyStore.deleteVideo(Integer
						.parseInt(AppState.videoList.get(playlistIndex).getId()));
				historyStore.insertVideo(
						AppState.videoList.get(playlistIndex), this);
				playlistIndex++;
				nextLayout.setVisibility(View.GONE);
				releasePlayer();
				resumePosition = 0;
				preparePlayer();
			}

			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			// The video before the one playing is at playlistIndex - 2.
			if (playlistIndex >= 2) {
				playlistIndex--;
				videoUrl = AppState.videoList.get(playlistIndex - 1).getVideoUrl();
				titleText.setText(AppState.videoList.get(playlistIndex - 1)
						.getName()
						+ " - "
						+ AppUtils.joinArtistNames(this,
								AppState.videoList.get(playlistIndex - 1).getSingers()));
				historyStore.deleteVideo(Integer
						.parseInt(AppState.videoList.get(playlistIndex - 1).getId()));
				historyStore.insertVideo(
						AppState.videoList.get(playlistIndex - 1), this);
				nextLayout.setVisibility(View.GONE);
				releasePlayer();
				resumePosition = 0;
				preparePlayer();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			mediaController.showDefault();
			// On key down over the forward or back button, one runnable is posted to run after 100
			// ms. A repeated down while that runnable is pending is consumed by returning true.
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (this.getCurrentFocus().getId() == R.id.btn_pre_next) {
					if (nextHandler == null) {
						nextHandler = new Handler();
						nextHandler.postDelayed(nextRunnable, 100);
						return super.onKeyDown(keyCode, event);
					} else {
						return true;
					}
				} else if (this.getCurrentFocus().getId() == R.id.btn_pre_previous) {
					if (prevHandler != null) {
						return true;
					}
					prevHandler = new Handler();
					prevHandler.postDelayed(prevRunnable, 100);

				}
				return super.onKeyDown(keyCode, event);
			default:
				return super.onKeyDown(keyCode, event);
			}
		default:
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses playback and stops listening for audio capability changes until onResume
		// registers again.
		if (player != null)
			player.getPlayerControl().pause();
		audioReceiver.unregister();

	}

	@Override
	public void onResume() {
		super.onResume();
		audioReceiver.register();
		// Shows the controller each time the activity resumes.
		mediaController.showDefault();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Saves the position for onCreate to restore. The pause flag is written only while paused,
		// and onCreate defaults it to false.
		if (player != null) {
			outState.putLong("position", player.getPlayerControl()
					.getCurrentPosition());
		}
		if (player != null && !player.getPlayerControl().isPlaying()) {
			outState.putBoolean("pause", resumePaused);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		// Leaving through a user action such as HOME finishes the activity, so onDestroy releases
		// the static player.
		finish();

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
