/*
 * Runs the main screen: a nav bar of tab buttons that swaps fragments into container_body, and a
 * dock that controls playback through a MusicService, which this class binds and starts on first
 * creation. Clicks, D-pad and remote keys all end in navigate, showFragment, togglePlayback or an
 * activity launch, and updatePlayState with rotateDisk keeps the dock button and spinning disk in
 * step with the service. The service, the fragment manager and the connection flag live in static
 * fields, and the selected tab and last playlist live in AppState, so a recreated instance picks
 * them up. initViews must run before the other methods, because every handler reads the views it
 * looks up. onDestroy releases this instance's receivers and binding, and tears down the shared
 * state only after a confirmed exit.
 */
package com.vallerel.nhacsotv;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.nhacsotv.fragment.ChartFragment;
import com.vallerel.nhacsotv.fragment.DiscoverFragment;
import com.vallerel.nhacsotv.fragment.HistoryFragment;
import com.vallerel.nhacsotv.fragment.MusicFragment;
import com.vallerel.nhacsotv.fragment.SearchFragment;
import com.vallerel.nhacsotv.fragment.ShowFragment;
import com.vallerel.nhacsotv.fragment.VideoFragment;
import com.vallerel.nhacsotv.service.MusicService;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;
import com.vallerel.nhacsotv.utils.FontUtils;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;

/**
 * A single onClick handles every nav and dock button, and the same focus listener is attached to
 * all buttons except navLink.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static, so every instance of this activity, and any class that reads
	 * MainActivity.musicService, sees one service object. It is null until a connection sets it,
	 * and many methods below call it without a null check.
	 */
	public static MusicService musicService;
	/**
	 * Gates two things: initViews binds and starts the service only while this is false, and
	 * playSongAt drops requests while it is false. Within this class it is reset only by onDestroy
	 * after a confirmed exit.
	 */
	public static boolean connected = false;
	/**
	 * Null means first launch to initFragment. onDestroy clears it after a confirmed exit so that
	 * the next launch takes the first-launch path again.
	 */
	public static FragmentManager fragmentManager;
	/**
	 * Every method that changes fragments overwrites this with a fresh transaction before using
	 * it, so no value carries over between calls.
	 */
	public static FragmentTransaction fragmentTransaction;
	TextView dockTitle;
	private TextView navLink;
	private Button navFind, navMusic, navShow, navVideo, navChart, navDiscover,
			navHistory, navLike;
	int selectedIndex = 0;
	private Button dockPlay, dockNext, dockList, dockHistory;
	private ImageView disk;
	/**** variable for start service ****/
	private Intent serviceIntent;

	/**
	 * Both receivers take this activity as context. initViews registers them and onDestroy
	 * unregisters them, so they must stay the same objects for the whole life of the instance.
	 */
	public BroadcastReceiver screenStateReceiver = new ScreenStateReceiver(
			this);
	public BroadcastReceiver playReceiver = new MainTitleReceiver(this);
	/**** service connection variable *****/
	private ServiceConnection serviceConnection = new MainServiceConnection(this);

	/**
	 * One shared listener instance handles focus changes for the eight nav buttons and the four
	 * dock buttons.
	 */
	private View.OnFocusChangeListener focusListener = new MainFocusListener(
			this);

	/**
	 * init layout
	 */
	private void initViews() {
		// Called once from onCreate, after setContentView, so every findViewById below resolves
		// against activity_main.
		AppUtils.sendScreenView(getApplication(), "MainActivity");
		navLink = (TextView) findViewById(R.id.nav_link);
		navFind = (Button) findViewById(R.id.nav_find);
		navMusic = (Button) findViewById(R.id.nav_music);
		navShow = (Button) findViewById(R.id.nav_show);
		navVideo = (Button) findViewById(R.id.nav_video);
		navChart = (Button) findViewById(R.id.nav_chart);
		navDiscover = (Button) findViewById(R.id.nav_discover);
		navHistory = (Button) findViewById(R.id.nav_history);
		navLike = (Button) findViewById(R.id.nav_like);
		dockTitle = (TextView) findViewById(R.id.dock_title);
		disk = (ImageView) findViewById(R.id.disk);
		dockTitle.setSelected(true);
		dockPlay = (Button) findViewById(R.id.dock_play);
		dockNext = (Button) findViewById(R.id.dock_next);
		dockList = (Button) findViewById(R.id.dock_list);
		dockHistory = (Button) findViewById(R.id.dock_history);

		// FontUtils is called once per view, each time with this activity's AssetManager.
		dockTitle.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		dockPlay.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		dockNext.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		dockList.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		dockHistory.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navLink.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navFind.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navMusic.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navShow.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navVideo.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navChart.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navDiscover.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navHistory.setTypeface(FontUtils.loadLightTypeface(getAssets()));
		navLike.setTypeface(FontUtils.loadLightTypeface(getAssets()));

		// navLink only gets a click listener; navigate has no case for its id, so a click on it
		// only reaches the dock switch in onClick, which ignores it too.
		navLink.setOnClickListener(this);
		navFind.setOnClickListener(this);
		navMusic.setOnClickListener(this);
		navShow.setOnClickListener(this);
		navVideo.setOnClickListener(this);
		navChart.setOnClickListener(this);
		navDiscover.setOnClickListener(this);
		navHistory.setOnClickListener(this);
		navLike.setOnClickListener(this);

		navFind.setOnFocusChangeListener(focusListener);
		navMusic.setOnFocusChangeListener(focusListener);
		navShow.setOnFocusChangeListener(focusListener);
		navVideo.setOnFocusChangeListener(focusListener);
		navChart.setOnFocusChangeListener(focusListener);
		navDiscover.setOnFocusChangeListener(focusListener);
		navHistory.setOnFocusChangeListener(focusListener);
		navLike.setOnFocusChangeListener(focusListener);

		// Initial focus goes to the Music tab, which matches the fragment that initFragment adds
		// on first launch.
		navMusic.requestFocus();

		dockPlay.setOnClickListener(this);
		dockNext.setOnClickListener(this);
		dockList.setOnClickListener(this);
		dockHistory.setOnClickListener(this);
		dockPlay.setOnFocusChangeListener(focusListener);
		dockNext.setOnFocusChangeListener(focusListener);
		dockList.setOnFocusChangeListener(focusListener);
		dockHistory.setOnFocusChangeListener(focusListener);
		// The service is both bound and started, so it keeps running after unbind. Only onDestroy,
		// after a confirmed exit, stops it.
		if (!connected) {
			// serviceIntent is assigned only in this branch, and onDestroy uses a non-null
			// serviceIntent to tell whether this instance holds a binding to release.
			serviceIntent = new Intent(this, MusicService.class);
			// bindService connects asynchronously, so the connection callback runs after initViews
			// has returned.
			bindService(serviceIntent, serviceConnection, BIND_IMPORTANT);
			startService(serviceIntent);
		}
		// These receivers are registered on every creation and unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter("MESSAGE_PLAY");
		registerReceiver(playReceiver, intentFilter);
		IntentFilter screenStateFilter = new IntentFilter();
		screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenStateReceiver, screenStateFilter);
		// initFragment runs after the lookups above because its recreation branch compares
		// AppState.selectedTab with the nav buttons' ids.
		initFragment();
		// On first launch the connection has not arrived yet, so musicService can still be null
		// here; updatePlayState's catch absorbs the resulting exception and the dock stays in its
		// layout state.
		updatePlayState();
	}

	private void navigate(int navId, boolean isNavigate) {
		// Without a network no fragment changes and only a toast is shown. The ids handled are the
		// seven content tabs; nav_like and any dock id fall to default and do nothing.
		if (AppUtils.isNetworkAvailable(MainActivity.this)) {
			switch (navId) {
			case R.id.nav_find:
				showFragment(SearchFragment.newInstance());
				updateFragmentFocus(R.id.nav_find, isNavigate);
				break;
			case R.id.nav_music:
				showFragment(MusicFragment.newInstance());
				updateFragmentFocus(R.id.nav_music, isNavigate);
				break;
			case R.id.nav_show:
				showFragment(ShowFragment.newInstance());
				updateFragmentFocus(R.id.nav_show, isNavigate);
				break;
			case R.id.nav_video:
				showFragment(VideoFragment.newInstance());
				updateFragmentFocus(R.id.nav_video, isNavigate);
				break;
			case R.id.nav_chart:
				showFragment(ChartFragment.newInstance());
				updateFragmentFocus(R.id.nav_chart, isNavigate);
				break;
			case R.id.nav_discover:
				showFragment(DiscoverFragment.newInstance());
				updateFragmentFocus(R.id.nav_discover, isNavigate);
				break;
			case R.id.nav_history:
				showFragment(HistoryFragment.newInstance());
				updateFragmentFocus(R.id.nav_history, isNavigate);
				break;
			default:
				break;
			}
		} else {
			AppUtils.showToast(MainActivity.this, getString(R.string.please_connect_internet));
		}
	}

	/**
	 * Static so that code holding no activity reference can switch tabs, but it needs the static
	 * fragmentManager set by initFragment; before that, the resulting exception is printed and
	 * ignored.
	 */
	public static void showFragment(Fragment fragment) {
		try {
			Fragment fragTmp = fragmentManager.findFragmentByTag(fragment
					.getClass().getName());
			// The fragment class name is the tag, so selecting the tab that is already on screen
			// finds a visible fragment and commits nothing. For example, pressing Music twice
			// replaces the container only once.
			if (fragTmp == null || !fragTmp.isVisible()) {
				fragmentTransaction = fragmentManager.beginTransaction();
				// replace removes whatever is in container_body, so only one content fragment is
				// attached at a time.
				fragmentTransaction.replace(R.id.container_body, fragment, fragment.getClass().getName());
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				fragmentTransaction.commit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initFragment() {
		try {
			// First launch: the Music fragment is added only when the network is up; otherwise the
			// container stays empty until a tab is chosen.
			if (fragmentManager == null) {
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				if (AppUtils.isNetworkAvailable(MainActivity.this)) {
					fragmentTransaction
							.add(R.id.container_body,
									MusicFragment.newInstance(),
									MusicFragment.TAG).commit();
				}
			} else {
				// Recreation with a live static manager: the tab recorded in AppState.selectedTab
				// decides which fragment is added. If it is navLike's id or matches no button, no
				// fragment is added.
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				if (AppState.selectedTab == navFind.getId()) {
					AppState.selectedTab = navFind.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										SearchFragment.newInstance(),
										SearchFragment.TAG).commit();
					}
				} else if (AppState.selectedTab == navMusic.getId()) {
					AppState.selectedTab = navMusic.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										MusicFragment.newInstance(),
										MusicFragment.TAG).commit();
					}
				} else if (AppState.selectedTab == navShow.getId()) {
					AppState.selectedTab = navShow.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										ShowFragment.newInstance(),
										ShowFragment.TAG).commit();
					}
				} else if (AppState.selectedTab == navVideo.getId()) {
					AppState.selectedTab = navVideo.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										VideoFragment.newInstance(),
										VideoFragment.TAG).commit();
					}
				} else if (AppState.selectedTab == navChart.getId()) {
					AppState.selectedTab = navChart.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										ChartFragment.newInstance(),
										ChartFragment.sectionFragmentName)
								.commit();
					}
				} else if (AppState.selectedTab == navDiscover.getId()) {
					AppState.selectedTab = navDiscover.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										DiscoverFragment.newInstance(),
										DiscoverFragment.TAG).commit();
					}
				} else if (AppState.selectedTab == navHistory.getId()) {
					AppState.selectedTab = navHistory.getId();
					if (AppUtils.isNetworkAvailable(MainActivity.this)) {
						fragmentTransaction
								.add(R.id.container_body,
										HistoryFragment.newInstance(),
										HistoryFragment.TAG).commit();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateFragmentFocus(int navId, boolean isNavigate) {
		// Looks at whatever currently fills container_body and acts only if it is the type that
		// navId expects. With isNavigate true, focus moves into the fragment's main grid and its
		// focusContent runs; with false, the grid's focus is cleared so the nav bar keeps it.
		Fragment fragment = fragmentManager
				.findFragmentById(R.id.container_body);
		switch (navId) {
		case R.id.nav_find:
			if (fragment instanceof SearchFragment) {
				((SearchFragment) fragment).focusContent();
			}
			break;
		case R.id.nav_music:
			if (fragment instanceof MusicFragment) {
				if (!isNavigate) {
					((MusicFragment) fragment).gridPromotionMusic.clearFocus();
				} else {
					((MusicFragment) fragment).gridPromotionMusic.requestFocus();
					((MusicFragment) fragment).focusContent();
				}
			}
			break;
		case R.id.nav_show:
			if (fragment instanceof ShowFragment) {
				if (!isNavigate) {
					((ShowFragment) fragment).newestShowGrid.clearFocus();
				} else {
					((ShowFragment) fragment).newestShowGrid.requestFocus();
					((ShowFragment) fragment).focusContent();
				}
			}
			break;
		case R.id.nav_video:
			if (fragment instanceof VideoFragment) {
				if (!isNavigate) {
					((VideoFragment) fragment).highlightVideoGrid.clearFocus();
				} else {
					((VideoFragment) fragment).highlightVideoGrid.requestFocus();
					((VideoFragment) fragment).focusContent();
				}
			}
			break;
		case R.id.nav_chart:
			if (fragment instanceof ChartFragment) {
				if (!isNavigate) {
					((ChartFragment) fragment).vnChartGrid.clearFocus();
				} else {
					((ChartFragment) fragment).vnChartGrid.requestFocus();
					((ChartFragment) fragment).focusContent();
				}
			}
			break;
		case R.id.nav_discover:
			if (fragment instanceof DiscoverFragment) {
				if (!isNavigate) {
					((DiscoverFragment) fragment).musicGrid.clearFocus();
				} else {
					((DiscoverFragment) fragment).musicGrid.requestFocus();
					((DiscoverFragment) fragment).focusContent();
				}
			}
			break;
		case R.id.nav_history:
			// History always runs requestFocus and focusContent first, and then clears the grid's
			// focus when the call did not come from navigation.
			if (fragment instanceof HistoryFragment) {
				((HistoryFragment) fragment).playlistGrid.requestFocus();
				((HistoryFragment) fragment).focusContent();
				if (!isNavigate) {
					((HistoryFragment) fragment).playlistGrid.clearFocus();
				}
			}
			break;
		default:
			break;
		}
	}

	/**** UI update to alter playing or resumed states *****/
	final void updatePlayState() {
		// Reads only musicService.isPlaying(). For example, true selects dockPlay, shows the
		// dock_pause label and spins the disk, and false does the reverse. A null service throws,
		// and the catch leaves the UI unchanged.
		try {
			if (musicService.isPlaying()) {
				if (dockPlay != null) {
					dockPlay.setSelected(true);
					dockPlay.setText(getString(R.string.dock_pause));
				}
				rotateDisk(disk, true);
			} else {
				if (dockPlay != null) {
					dockPlay.setSelected(false);
					dockPlay.setText(getString(R.string.dock_play));
				}
				rotateDisk(disk, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Before the service is connected, or with a null or empty playlist, the toggle does nothing.
	 * After pausing, if the last track has finished, playback restarts from index 0. Resuming
	 * needs a network. A service that is not stopped replays the current index rather than
	 * resuming. updatePlayState at the end resyncs the dock button and disk with the service.
	 */
	private void togglePlayback() {
		if (musicService == null || musicService.getPlaylist() == null
				|| musicService.getPlaylist().size() == 0) {
			return;
		}
		if (musicService.isPlaying()) {
			if (dockPlay != null) {
				dockPlay.setSelected(false);
			}
			try {
				musicService.pause();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Example: with a 5-track playlist, index 4 and finished set, pressing pause queues
			// index 0 through playSongAt, which runs one second later.
			if (musicService.getCurrentIndex() == musicService.getPlaylist()
					.size() - 1 && musicService.finished) {
				playSongAt(0);
			}
		} else {
			if (AppUtils.isNetworkAvailable(MainActivity.this)) {
				if (dockPlay != null) {
					dockPlay.setSelected(true);
				}
				if (!musicService.isStopped()) {
					playSongAt(musicService.getCurrentIndex());
				} else {
					if (musicService.getCurrentIndex() == musicService
							.getPlaylist().size() - 1
							&& musicService.finished) {
						playSongAt(0);
					} else {
						musicService.resume();
					}
				}
			}
		}
		updatePlayState();
	}

	/**** play the specified song *****/
	public void playSongAt(int position) {
		// Nothing is posted until connected is true, so requests made earlier are lost rather than
		// queued.
		if (connected) {
			// The Handler is created on the calling thread's Looper, normally the main thread, and
			// MainPositionTask with the activity and position runs after 1000 ms.
			new Handler().postDelayed(new MainPositionTask(MainActivity.this,
					position), 1000);
		}
	}

	/**
	 * Kept across calls so that a paused rotation resumes from its current angle instead of
	 * restarting from 0 degrees.
	 */
	ObjectAnimator diskAnimator = null;

	public void rotateDisk(ImageView disk, boolean rotate) {
		// Animator pause and resume exist only from API 19 (KITKAT), so on older devices the disk
		// never rotates.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (rotate) {
				// A started animator stays started while paused, so this path resumes it. A new
				// animator is built only on first use or after end() has run in onDestroy.
				if (diskAnimator != null && diskAnimator.isStarted()) {
					diskAnimator.resume();
				} else {
					diskAnimator = ObjectAnimator.ofFloat(disk, "rotation",
							0.0f, 360.0f);
					// Set its duration
					diskAnimator.setDuration(10000);
					diskAnimator.setInterpolator(new LinearInterpolator()); // Doesn't
																			// stop
																			// rotating
																			// between
																			// iterations
																			// of
																			// the
																			// animation
					diskAnimator.setRepeatCount(ValueAnimator.INFINITE);
					diskAnimator.setRepeatMode(ValueAnimator.RESTART);
					diskAnimator.start();
				}
			} else {
				if (diskAnimator != null) {
					// Pausing a null animator is skipped, so stopping before any rotation was ever
					// started does nothing.
					diskAnimator.pause();
				}
			}
		}
	}

	/**
	 * Asks the ActivityManager for the single most recent task. It returns true only when that
	 * task's top activity belongs to another package, and false when the list is empty.
	 */
	public boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()
				&& !taskInfo.get(0).topActivity.getPackageName().equals(
						context.getPackageName()))
			return true;
		return false;
	}

	/**
	 * Leaves exactly one of the eight nav buttons in the selected state, and an unknown id changes
	 * nothing. Selected is a drawable state, separate from focus.
	 */
	public void setNavSelected(int id) {
		try {
			switch (id) {
			case R.id.nav_find:
				navFind.setSelected(true);
				navMusic.setSelected(false);
				navShow.setSelected(false);
				navVideo.setSelected(false);
				navChart.setSelected(false);
				navDiscover.setSelected(false);
				navHistory.setSelected(false);
				navLike.setSelected(false);
				break;
			case R.id.nav_music:
				navFind.setSelected(false);
				navMusic.setSelected(true);
				navShow.setSelected(false);
				navVideo.setSelected(false);
				navChart.setSelected(false);
				navDiscover.setSelected(false);
				navHistory.setSelected(false);
				navLike.setSelected(false);
				break;
			case R.id.nav_show:
				navFind.setSelected(false);
				navMusic.setSelected(false);
				navShow.setSelected(true);
				navVideo.setSelected(false);
				navChart.setSelected(false);
				navDiscover.setSelected(false);
				navHistory.setSelected(false);
				navLike.setSelected(false);
				break;
			case R.id.nav_video:
				navFind.setSelected(false);
				navMusic.setSelected(false);
				navShow.setSelected(false);
				navVideo.setSelected(true);
				navChart.setSelected(false);
				navDiscover.setSelected(false);
				navHistory.setSelected(false);
				navLike.setSelected(false);
				break;
			case R.id.nav_chart:
				navFind.setSelected(false);
				navMusic.setSelected(false);
				navShow.setSelected(false);
				navVideo.setSelected(false);
				navChart.setSelected(true);
				navDiscover.setSelected(false);
				navHistory.setSelected(false);
				navLike.setSelected(false);
				break;
			case R.id.nav_discover:
				navFind.setSelected(false);
				navMusic.setSelected(false);
				navShow.setSelected(false);
				navVideo.setSelected(false);
				navChart.setSelected(false);
				navDiscover.setSelected(true);
				navHistory.setSelected(false);
				navLike.setSelected(false);
				break;
			case R.id.nav_history:
				navFind.setSelected(false);
				navMusic.setSelected(false);
				navShow.setSelected(false);
				navVideo.setSelected(false);
				navChart.setSelected(false);
				navDiscover.setSelected(false);
				navHistory.setSelected(true);
				navLike.setSelected(false);
				break;
			case R.id.nav_like:
				navFind.setSelected(false);
				navMusic.setSelected(false);
				navShow.setSelected(false);
				navVideo.setSelected(false);
				navChart.setSelected(false);
				navDiscover.setSelected(false);
				navHistory.setSelected(false);
				navLike.setSelected(true);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves focus to the matching button and records it as AppState.selectedTab, the value
	 * initFragment reads on recreation. An unknown id changes neither.
	 */
	public void selectNav(int id) {
		try {
			switch (id) {
			case R.id.nav_find:
				navFind.requestFocus();
				AppState.selectedTab = navFind.getId();
				break;
			case R.id.nav_music:
				navMusic.requestFocus();
				AppState.selectedTab = navMusic.getId();
				break;
			case R.id.nav_show:
				navShow.requestFocus();
				AppState.selectedTab = navShow.getId();
				break;
			case R.id.nav_video:
				navVideo.requestFocus();
				AppState.selectedTab = navVideo.getId();
				break;
			case R.id.nav_chart:
				navChart.requestFocus();
				AppState.selectedTab = navChart.getId();
				break;
			case R.id.nav_discover:
				navDiscover.requestFocus();
				AppState.selectedTab = navDiscover.getId();
				break;
			case R.id.nav_history:
				navHistory.requestFocus();
				AppState.selectedTab = navHistory.getId();
				break;
			case R.id.nav_like:
				navLike.requestFocus();
				AppState.selectedTab = navLike.getId();
				break;
			default:
				break;
			}
			// Runs after any id, known or unknown, so selectNav always ends with no nav button in
			// the selected state.
			navFind.setSelected(false);
			navMusic.setSelected(false);
			navShow.setSelected(false);
			navVideo.setSelected(false);
			navChart.setSelected(false);
			navDiscover.setSelected(false);
			navHistory.setSelected(false);
			navLike.setSelected(false);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back from inside the content, with a network, returns focus to the nav button of the
		// current fragment. Back while a nav button already has focus, or with no network, opens
		// the exit dialog, so two presses from the content reach the dialog.
		try {
			if (!navFind.hasFocus() && !navMusic.hasFocus()
					&& !navShow.hasFocus() && !navVideo.hasFocus()
					&& !navChart.hasFocus() && !navDiscover.hasFocus()
					&& !navHistory.hasFocus() && !navLike.hasFocus()
					&& AppUtils.isNetworkAvailable(MainActivity.this)) {
				Fragment fragment = fragmentManager
						.findFragmentById(R.id.container_body);
				if (fragment instanceof SearchFragment) {
					// getCurrentFocus can return null, and the exception that follows is caught by
					// the empty catch below, leaving focus where it was.
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navFind.requestFocus();
				} else if (fragment instanceof MusicFragment) {
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navMusic.requestFocus();
				} else if (fragment instanceof VideoFragment) {
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navVideo.requestFocus();
				} else if (fragment instanceof ChartFragment) {
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navChart.requestFocus();
				} else if (fragment instanceof DiscoverFragment) {
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navDiscover.requestFocus();
				} else if (fragment instanceof ShowFragment) {
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navShow.requestFocus();
				} else if (fragment instanceof HistoryFragment) {
					View currentView = MainActivity.this.getCurrentFocus();
					currentView.clearFocus();
					navHistory.requestFocus();
				}
			} else {
				ExitDialogHelper.showExitDialog(MainActivity.this);
			}
		} catch (Exception ex) {
		}
	}

	/**** method to handle click messages from PlayerBar *****/
	@Override
	public void onClick(View view) {
		// navigate runs first for every click, so nav buttons switch content here. Dock ids fall
		// through it unchanged, except that with no network any click also shows the connect
		// toast.
		navigate(view.getId(), true);
		switch (view.getId()) {
		case R.id.dock_list:
			// AppState.playlistTag chooses the detail screen for the last played source. A null
			// tag throws when switched on, and a tag matching none of the three cases opens
			// nothing.
			switch (AppState.playlistTag) {
			case "song":
				if (AppState.songList != null) {
					Intent intent = new Intent(MainActivity.this,
							PlayAudioActivity.class);
					musicService.setPlaylist(AppState.songList);
					startActivity(intent);
				}
				break;
			case "album":
				if (AppState.lastAlbum != null) {
					Intent intent = new Intent(MainActivity.this,
							AlbumActivity.class);
					// Album and playlist ids are stored as strings and passed as int extras; an id
					// that is not a decimal integer makes parseInt throw.
					int albumId = Integer
							.parseInt(AppState.lastAlbum.getId());
					intent.putExtra("albumid", albumId);
					startActivity(intent);
				}
				break;
			case "playlist":
				if (AppState.lastPlaylist != null) {
					Intent intent = new Intent(MainActivity.this,
							PlaylistDetailActivity.class);
					int playlistId = Integer.parseInt(AppState.lastPlaylist
							.getId());
					intent.putExtra("playlistid", playlistId);
					startActivity(intent);
				}
				break;
			}
			break;
		case R.id.dock_play:
			togglePlayback();
			break;
		case R.id.dock_next:
			// dock_next opens LightOffActivity rather than skipping to the next track.
			startActivity(new Intent(MainActivity.this, LightOffActivity.class));
			break;
		case R.id.dock_history:
			// Shows the History fragment without updating AppState.selectedTab or the nav focus.
			showFragment(HistoryFragment.newInstance());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState stops the fragment manager from restoring
		// saved fragments, so initFragment alone rebuilds the content from the static state.
		super.onCreate(null);

		// Installed before any view work, so exceptions thrown later on any thread without its own
		// handler go to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.activity_main);
		initViews();
	}

	@Override
	protected void onDestroy() {
		try {
			// Each instance releases its own receivers, and its binding when it made one
			// (serviceIntent is set only then). A plain destroy, such as a configuration change,
			// keeps the started service and the static state for the next instance. After a
			// confirmed exit, resetting fragmentManager and connected sends the next launch through
			// the first-launch path and rebinds the service.
			unregisterReceiver(playReceiver);
			if (serviceIntent != null) {
				unbindService(serviceConnection);
			}
			unregisterReceiver(screenStateReceiver);
			if (AppState.exitConfirmed) {
				if (diskAnimator != null) {
					diskAnimator.end();
				}
				connected = false;
				fragmentManager = null;
				stopService(new Intent(this, MusicService.class));
				AppState.clear();
				System.gc();
			}
			// super.onDestroy sits inside the try, and the empty catch hides failures such as
			// unregistering a receiver that was never registered.
			super.onDestroy();
		} catch (Exception ex) {
		}
	}

	/**** button click event for music UI control *****/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment lookup happens for every key and needs the static fragmentManager to be
		// set.
		Fragment fragment = fragmentManager
				.findFragmentById(R.id.container_body);
		Log.e("Taiiiiiiii", keyCode + "");
		switch (keyCode) {
		// KeyEvent codes MEDIA_PLAY, MEDIA_PAUSE, F1, PROG_GREEN, MEDIA_PLAY_PAUSE and SPACE all
		// toggle, but MEDIA_PLAY only while paused and MEDIA_PAUSE only while playing. Every
		// key-down, including auto-repeat, toggles again.
		case KeyEvent.KEYCODE_MEDIA_PLAY:
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			// Example: MEDIA_PLAY while playing gives true == true and breaks with no change, and
			// MEDIA_PAUSE while playing gives true == false and falls through to togglePlayback.
			// With a null service the case falls through and togglePlayback returns early.
			if (musicService != null && musicService.isPlaying() == (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)) {
				break;
			}
		case KeyEvent.KEYCODE_F1:
		case KeyEvent.KEYCODE_PROG_GREEN:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_SPACE:
			togglePlayback();
			break;
		// Stop pauses rather than stopping the service, so a later toggle resumes or replays
		// through togglePlayback.
		case KeyEvent.KEYCODE_MEDIA_STOP:
			if (musicService.isPlaying()) {
				try {
					musicService.pause();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			musicService.playNext();
			break;
		case KeyEvent.KEYCODE_MEDIA_REWIND:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			musicService.playPrevious();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// up
			if (fragment instanceof SearchFragment) {
				((SearchFragment) fragment).onDpadUp();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// down
			if (fragment instanceof SearchFragment) {
				((SearchFragment) fragment).onDpadDown();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			Log.e("TaiLog", "KEYCODE_DPAD_LEFT" + event.getAction());
			// Each branch passes left to the fragment and re-marks its tab as selected, so the nav
			// bar keeps showing which tab owns the content.
			if (fragment instanceof MusicFragment) {
				((MusicFragment) fragment).onDpadLeft();
				navMusic.setSelected(true);
			} else if (fragment instanceof VideoFragment) {
				((VideoFragment) fragment).onDpadLeft();
				navVideo.setSelected(true);
			} else if (fragment instanceof ChartFragment) {
				((ChartFragment) fragment).onDpadLeft();
				navChart.setSelected(true);
			} else if (fragment instanceof DiscoverFragment) {
				((DiscoverFragment) fragment).onDpadLeft();
				navDiscover.setSelected(true);
			} else if (fragment instanceof ShowFragment) {
				((ShowFragment) fragment).onDpadLeft();
				navShow.setSelected(true);
			} else if (fragment instanceof SearchFragment) {
				((SearchFragment) fragment).onDpadLeft();
				navFind.setSelected(true);
			} else if (fragment instanceof HistoryFragment) {
				((HistoryFragment) fragment).onDpadLeft();
				navHistory.setSelected(true);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			Log.e("TaiLog", "KEYCODE_DPAD_RIGHT");
			// Right from a focused nav button opens that tab with isNavigate false, so the tab's
			// grid has its focus cleared rather than taking focus.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (navFind.hasFocus()) {
					navigate(R.id.nav_find, false);
				} else if (navMusic.hasFocus()) {
					navigate(R.id.nav_music, false);
				} else if (navShow.hasFocus()) {
					navigate(R.id.nav_show, false);
				} else if (navVideo.hasFocus()) {
					navigate(R.id.nav_video, false);
				} else if (navChart.hasFocus()) {
					navigate(R.id.nav_chart, false);
				} else if (navDiscover.hasFocus()) {
					navigate(R.id.nav_discover, false);
				} else if (navHistory.hasFocus()) {
					navigate(R.id.nav_history, false);
				}
			}
			break;
		// Menu opens the same exit dialog that Back opens from the nav bar.
		case KeyEvent.KEYCODE_MENU:
			ExitDialogHelper.showExitDialog(MainActivity.this);
			break;
		// F3 and yellow match dock_next, and F4 and blue match dock_history.
		case KeyEvent.KEYCODE_F3:
		case KeyEvent.KEYCODE_PROG_YELLOW:
			startActivity(new Intent(MainActivity.this,
					LightOffActivity.class));
			break;
		case KeyEvent.KEYCODE_F4:
		case KeyEvent.KEYCODE_PROG_BLUE:
			showFragment(HistoryFragment.newInstance());
			break;
		// F2 and PROG_RED match dock_list. Only dock_list checks the AppState fields for null, so
		// these branches need songList, lastAlbum or lastPlaylist to be set.
		case KeyEvent.KEYCODE_F2:
		case KeyEvent.KEYCODE_PROG_RED:
			String playlistType = AppState.playlistTag;
			switch (playlistType) {
			case "song":
				Intent intent = new Intent(MainActivity.this,
						PlayAudioActivity.class);
				musicService.setPlaylist(AppState.songList);
				startActivity(intent);
				break;
			case "album":
				Intent albumIntent = new Intent(MainActivity.this,
						AlbumActivity.class);
				int albumId = Integer.parseInt(AppState.lastAlbum
						.getId());
				albumIntent.putExtra("albumid", albumId);
				startActivity(albumIntent);
				break;
			case "playlist":
				Intent playlistIntent = new Intent(MainActivity.this,
						PlaylistDetailActivity.class);
				int playlistId = Integer
						.parseInt(AppState.lastPlaylist
								.getId());
				playlistIntent.putExtra("playlistid", playlistId);
				startActivity(playlistIntent);
				break;
			}
			break;
		default:
			break;
		}
		// Every key, handled above or not, still goes to the default Activity handling, so its
		// result is what this method returns.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An intent carrying EXIT true closes the activity as soon as it resumes.
		boolean exitConfirmed = getIntent().getBooleanExtra("EXIT", false);
		if (exitConfirmed) {
			finish();
		}

		// Resumes the disk that onStop paused when playback continued while the screen was hidden.
		if (musicService != null && musicService.isPlaying()) {
			rotateDisk(disk, true);
		}
	}

	@Override
	protected void onStart() {
		// Reports the start to Google Analytics, paired with reportActivityStop in onStop.
		super.onStart();
		// Call Google Analytic
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The disk stops whenever the activity is hidden, even when the music keeps playing.
		rotateDisk(disk, false);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		// Music pauses only when another app's task is on top, so moving between this app's own
		// activities keeps it playing.
		if (isAppInBackground(this)) {
			if (musicService.isPlaying()) {
				try {
					musicService.pause();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
