/*
 * Shows a minimal now-playing screen for the shared MainActivity.musicService: title and artists
 * in one styled line, the cover, the next track's name, elapsed/total time and a spinning disk. It
 * refreshes through updateNowPlaying on creation and on each NEXTSONG broadcast, and through a
 * one-second updateProgress loop while open. Media keys control the same service as AlbumActivity,
 * using the same togglePlayPause rules without icons, and any other key calls onBackPressed.
 */
package com.vallerel.nhacsotv;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.nhacsotv.service.MusicService;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CustomTypefaceSpan;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.vallerel.nhacsotv.utils.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;

public class LightOffActivity extends Activity {
	private ImageView diskImage;
	private ImageView coverImage;
	private TextView titleView;
	private Handler handler = new Handler();
	private TextView nextView;
	private TextView minuteView;
	/**
	 * On NEXTSONG, a playing service with a non-empty queue refreshes the text, cover and disk;
	 * any other state pauses the disk and shows the official string in place of a title.
	 */
	public BroadcastReceiver nextSongReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equalsIgnoreCase("NEXTSONG")) {
				try {
					if (MainActivity.musicService != null
							&& MainActivity.musicService.getPlaylist() != null
							&& MainActivity.musicService.getPlaylist().size() > 0
							&& MainActivity.musicService.isPlaying()) {

						rotateDisk(LightOffActivity.this, diskImage, true);
						updateNowPlaying();
						updatePlayState();
					} else {
						rotateDisk(LightOffActivity.this, diskImage, false);
						titleView.setText(getString(R.string.official));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	ObjectAnimator rotationAnimator = null;
	Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			updateProgress();
		}
	};

	/**
	 * Builds "title - artists" as one Spannable: the regular face covers the title's characters
	 * and the thin face the rest. For example, a 5-character title with " - Ann" gives regular
	 * over 0 to 5 and thin over 5 to 11. The next label wraps to the first song after the last, so
	 * a ten-song queue at index 9 shows song 0. The time loop starts here only in the playing
	 * branch, so opening the screen while paused leaves the time label unset until a refresh or a
	 * delayed play starts it.
	 */
	final void updateNowPlaying() {
		try {
			if (MainActivity.musicService != null
					&& MainActivity.musicService.getPlaylist() != null
					&& MainActivity.musicService.getPlaylist().size() > 0
					&& MainActivity.musicService.isPlaying()) {
				String titleStr = Html.fromHtml(
						MainActivity.musicService.getPlaylist().get(
								MainActivity.musicService.getCurrentIndex()).getName()).toString();
				String artistNameStr = " - "
						+ AppUtils.joinArtistNames(LightOffActivity.this,
								MainActivity.musicService.getPlaylist()
										.get(MainActivity.musicService
												.getCurrentIndex()));
				Spannable spannable = new SpannableString(titleStr + artistNameStr);
				spannable.setSpan(new CustomTypefaceSpan("Roboto-Regular",
						FontUtils.loadRegularTypeface(getAssets())), 0, titleStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				spannable.setSpan(new CustomTypefaceSpan("Roboto-Thin", FontUtils
						.loadThinTypeface(getAssets())), titleStr.length(), titleStr.length()
						+ artistNameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleView.setText(spannable);
				ImageLoader
						.loadImage(
								this,
								coverImage,
								MainActivity.musicService.getPlaylist().get(
										MainActivity.musicService.getCurrentIndex()).getImageCover(), 0);
				rotateDisk(LightOffActivity.this, diskImage, true);
				if (MainActivity.musicService.getCurrentIndex() < (MainActivity.musicService
						.getPlaylist().size() - 1)) {
					nextView.setText("Next: "
							+ Html.fromHtml(
									MainActivity.musicService.getPlaylist().get(
											MainActivity.musicService.getCurrentIndex() + 1).getName()).toString());
				} else {
					nextView.setText("Next: "
							+ Html.fromHtml(MainActivity.musicService.getPlaylist().get(0)
									.getName()).toString());
				}
				updateProgress();
			} else {
				rotateDisk(LightOffActivity.this, diskImage, false);
				titleView.setText(getString(R.string.official));
			}
		} catch (Exception e) {
			// An index outside the queue throws here; the exception is printed and the views keep
			// whatever they last showed.
			e.printStackTrace();
		}

	}

	/**
	 * Same pause, replay and resume rules as AlbumActivity's togglePlayPause, including the
	 * restart from index 0 after the last track finished. It changes no icon and neither stops nor
	 * restarts the progress loop itself.
	 */
	private void togglePlayPause() {
		if (MainActivity.musicService.getPlaylist() == null
				|| MainActivity.musicService.getPlaylist().size() == 0) {
		} else {
			if (MainActivity.musicService.isPlaying()) {
				try {
					MainActivity.musicService.pause();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService
						.getPlaylist().size() - 1 && MainActivity.musicService.finished) {

					playAfterDelay(0);

				}
			} else if (AppUtils.isNetworkAvailable(this)) {
				if (!MainActivity.musicService.isStopped()) {
					playAfterDelay(MainActivity.musicService.getCurrentIndex());
				} else {
					if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService
							.getPlaylist().size() - 1 && MainActivity.musicService.finished) {
						playAfterDelay(0);
					} else {
						MainActivity.musicService.resume();

					}

				}
			}
			updatePlayState();
		}
	}

	/**
	 * Reads saved values while paused and live ones while playing and shows them as
	 * "elapsed/total". It reposts itself after one second while the service exists, even when
	 * hasError skips the text update.
	 */
	public void updateProgress() {
		int endDuration = 0;

		if (MainActivity.musicService != null) {
			if (!MainActivity.musicService.hasError) {
				int currentDuration = 0;
				try {
					if (!MainActivity.musicService.isPlaying()) {
						currentDuration = MainActivity.musicService.getSavedPosition();
					} else {
						currentDuration = MainActivity.musicService.getCurrentPosition();
					}
				} catch (Exception e) {

				}
				try {
					if (!MainActivity.musicService.isPlaying()) {
						endDuration = MainActivity.musicService.getSavedDuration();
					} else {
						endDuration = MainActivity.musicService.getDuration();
					}
				} catch (Exception e) {

				}

				minuteView.setText(AppUtils.formatDuration(currentDuration) + "/"
						+ AppUtils.formatDuration(endDuration));
			}
			try {
				handler.postDelayed(progressUpdater, 1000);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Delays playIndex by about 1000 ms on the calling thread's looper, checking
	 * MainActivity.connected both when posting and when running.
	 */
	public void playAfterDelay(int index) {
		if (MainActivity.connected) {
			new android.os.Handler().postDelayed(new PlayAfterDelay(index), 1000);
		}
	}

	/**
	 * After playIndex returns, it refreshes the time, play state and disk; failures are printed.
	 */
	class PlayAfterDelay implements Runnable {
		int position;

		public PlayAfterDelay(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			if (MainActivity.connected) {
				try {
					MainActivity.musicService.playIndex(position);
					updateProgress();
					updatePlayState();
					rotateDisk(LightOffActivity.this, diskImage, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Same animator handling as AlbumActivity: KitKat and later only, resume when already started,
	 * otherwise a new linear 10 000 ms turn repeated forever; stopping pauses it in place.
	 */
	public void rotateDisk(Activity activity, final ImageView imageView, final boolean isStart) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			if (isStart) {
				if (rotationAnimator != null && rotationAnimator.isStarted()) {
					rotationAnimator.resume();
				} else {
					rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", new float[] { 0,
							360 });
					rotationAnimator.setDuration(1000 * 10);
					rotationAnimator.setInterpolator(new LinearInterpolator());
					rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
					rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

					rotationAnimator.start();
				}
			} else {
				if(rotationAnimator != null)
				rotationAnimator.pause();
			}
		}
	}

	/**
	 * Drives only the disk, since this screen has no play button; a null service or any exception
	 * leaves it unchanged.
	 */
	public void updatePlayState() {
		MusicService musicService = MainActivity.musicService;
		try {
			if (musicService != null) {
				if (MainActivity.musicService.isPlaying()) {
					rotateDisk(LightOffActivity.this, diskImage, true);
				} else {
					rotateDisk(LightOffActivity.this, diskImage, false);
				}
			}
		} catch (Exception ignored) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the process-wide default uncaught-exception handler with one bound to this
		// activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_light);
		titleView = (TextView) findViewById(R.id.light_title);
		diskImage = (ImageView) findViewById(R.id.image_disk);
		coverImage = (ImageView) findViewById(R.id.imageCover);
		nextView = (TextView) findViewById(R.id.light_next);
		minuteView = (TextView) findViewById(R.id.light_minute);
		nextView.setTypeface(FontUtils.loadThinTypeface(getAssets()));
		minuteView.setTypeface(FontUtils.loadThinTypeface(getAssets()));
		// Stays registered until onDestroy, so track changes refresh the screen even while it is
		// stopped.
		IntentFilter filter = new IntentFilter("NEXTSONG");
		registerReceiver(nextSongReceiver, filter);
		updateNowPlaying();
	}

	@Override
	protected void onDestroy() {
		// Ends the animator and removes the pending progressUpdater so the one-second loop stops
		// after the screen closes.
		if (rotationAnimator != null) {
			rotationAnimator.end();
		}
		unregisterReceiver(nextSongReceiver);
		handler.removeCallbacks(progressUpdater);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("linhhhh", keyCode + "");
		// Media and volume keys are handled here; any other key leaves the screen
		if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			// Volume keys reach no case below; they are listed only so they skip onBackPressed,
			// and like every key they still go to super.onKeyDown.
			switch (keyCode) {
			case KeyEvent.KEYCODE_MEDIA_STOP:
				// Stop only pauses, and updatePlayState then pauses the disk.
				if (MainActivity.musicService.isPlaying()) {

					try {
						MainActivity.musicService.pause();
						updatePlayState();

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				togglePlayPause();
				break;

			case KeyEvent.KEYCODE_MEDIA_NEXT:
				MainActivity.musicService.playNext();
				break;

			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				MainActivity.musicService.playPrevious();
				break;

			case KeyEvent.KEYCODE_MEDIA_REWIND:
				MainActivity.musicService.playPrevious();
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				// Play and pause act only when they would change the state.
				if (!MainActivity.musicService.isPlaying()) togglePlayPause();
				break;

			case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				MainActivity.musicService.playNext();
				break;

			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				if (MainActivity.musicService.isPlaying()) togglePlayPause();
				break;

			default:
				break;
			}
		} else {
			onBackPressed();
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
