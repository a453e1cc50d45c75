/*
 * Shows one album's songs and a player bar for the shared service in MainActivity.musicService,
 * which this screen drives but does not own. onCreate reads the album id from the intent, binds
 * the views and, when a network is available, requests the album. Once album is set, loadAlbum
 * fills the list, records the album in the history store and AppState, and hands off to
 * updateSongInfo. updateSongInfo either queues and auto-plays the album or shows the track that is
 * already playing. The player bar stays in sync through a one-second updateProgress loop and the
 * NEXTSONG receiver, while updatePlayState keeps the play icon and the spinning disk matched to
 * isPlaying. Shuffle and repeat are static flags on MusicService, so changes made here outlive
 * this screen.
 */
package com.vallerel.nhacsotv;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallerel.nhacsotv.adapter.AlbumAdapter;
import com.vallerel.nhacsotv.api.AlbumApi;
import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.Album;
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
import java.util.List;

import org.json.JSONException;

public class AlbumActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private and not assigned by any method of this class; loadAlbum and updateSongInfo
     * dereference it, so it must be set before either runs.
     */
    Album album;
    RecyclerView songList;
    private TextView startDurationView;
    private TextView endDurationView;
    private TextView songNameView;
    private TextView singerNameView;
    private ImageView coverImage;
    private AlbumAdapter songAdapter;
    private ProgressBar progressBar;
    private Button playAllButton;
    private ImageButton repeatButton;
    private ImageButton randomButton;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private ImageButton playPauseButton;
    private TextView albumTitleView;
    /**
     * Stays 0 unless onCreate copies a non-zero albumid extra; a missing or zero extra makes the
     * screen finish.
     */
    private int albumId = 0;
    private TextView songTitleView;
    private TextView artistView;
    private ImageView diskImage;
    /**
     * Carries only the progressUpdater loop, so removeCallbacks on this handler is enough to stop
     * polling.
     */
    private Handler handler = new Handler();
    private LinearLayoutManager layoutManager;
    /**
     * Static so the value reaches the next onUserLeaveHint. It is set just before LightOffActivity
     * opens so that leaving for it does not pause playback, and it is cleared after each leave
     * hint, so it skips only one pause.
     */
    private static boolean skipPauseOnLeave = false;
    /**
     * Registered on all six player buttons, but only btn_play_all reacts: it switches to the bold
     * font while focused and back to the light font when focus leaves.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean isFocused) {
            switch (v.getId()) {
                case R.id.btn_play_all:

                    if (isFocused == true) {
                        playAllButton.setTypeface(FontUtils.loadBoldTypeface(getAssets()));
                    } else {
                        playAllButton.setTypeface(FontUtils.loadLightTypeface(getAssets()));
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private MediaDatabaseHelper historyStore;
    private AlbumApi albumLoader;
    /**
     * Calls updateProgress, which reposts this same runnable one second later, so once started the
     * loop runs until it is removed from handler.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Created lazily by rotateDisk and afterwards only paused and resumed, so the disk keeps its
     * angle between plays; onDestroy ends it.
     */
    ObjectAnimator rotationAnimator = null;
    /**
     * Registered in onCreate and unregistered in onDestroy. On "NEXTSONG" it refreshes song info,
     * progress and play state, and moves focus to the playing row when the queue is this album.
     */
    public BroadcastReceiver nextSongReceiver = new AlbumUpdateReceiver(this);

    /**
     * A null or empty song list still gets an adapter over an empty list, so the RecyclerView
     * always has one. The item click listener must be attached after the new adapter is created,
     * because it is set on that instance.
     */
    final void loadAlbum() {
        updateSongInfo();
        if (album.getSongs() != null && album.getSongs().size() != 0)
            songAdapter = new AlbumAdapter(this, album.getSongs());
        else {
            songAdapter = new AlbumAdapter(this, new ArrayList<Song>());
        }
        songList.setAdapter(songAdapter);
        songAdapter.setOnItemClickListener(new AlbumItemClickListener(this));
        // The buttons mirror the static MusicService flags, so a mode chosen on another screen
        // shows here too.
        if (MusicService.repeatEnabled) {
            repeatButton.setSelected(true);
        }
        if (MusicService.shuffleEnabled) {
            randomButton.setSelected(true);
        }
        historyStore.deleteAlbum(albumId);
        historyStore.insertAlbum(album, this);
        // Publishes this album as the current playlist source in the shared static AppState.
        AppState.playlistTag = "album";
        AppState.lastAlbum = album;
        updateProgress();
        updatePlayState();
        // The queue counts as this album when the service is playing and its first song id matches
        // the album's first song id, ignoring case. In that case the list scrolls to the playing
        // index and asks for focus 100 ms later. An empty playlist or song list throws at get(0);
        // the exception is swallowed and focus stays where it was.
        try {
            if (MainActivity.musicService != null && MainActivity.musicService.isPlaying()
                    && MainActivity.musicService.getPlaylist().get(0).getId()
                    .equalsIgnoreCase(album.getSongs().get(0).getId())) {
                songList.scrollToPosition(MainActivity.musicService.getCurrentIndex());
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        // When SDK_INT written in decimal begins with '5', the window is made
                        // non-focusable around requestFocus and then focusable again; on every
                        // other level requestFocus runs alone.
                        String view = Build.VERSION.SDK_INT + "";
                        if (view.charAt(0) == '5') {
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                        songList.requestFocus();

                        if (view.charAt(0) == '5') {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                    }
                }, 100);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Fills the header with the album name and the joined singer names, both parsed as HTML, and
     * makes the album the service's playlist if it has none yet. When the service is idle, the
     * first album song is shown, queued and started through playAfterDelay. For example, a
     * twelve-song album opened with nothing playing shows song 0 and starts it about 1000 ms later
     * if MainActivity.connected is true. Otherwise the labels show the track at the service's
     * current index.
     */
    final void updateSongInfo() {

        if (album.getName() != null) {
            songNameView.setText(Html.fromHtml(album.getName()));
        }
        if (album.getSingers() != null) {
            singerNameView
                    .setText(Html.fromHtml(AppUtils.joinArtistNames(this, album.getSingers())));
        }
        if (MainActivity.musicService != null
                && MainActivity.musicService.getPlaylist() == null
                && album.getSongs() != null
                && album.getSongs().size() != 0) {
            MainActivity.musicService.setPlaylist(album.getSongs());
        }
        // A failure here, such as a null service reaching the else branch or an empty song list at
        // get(0), is printed, and the labels after the failing call keep their previous text.
        try {
            if (MainActivity.musicService != null && !MainActivity.musicService.isPlaying()) {
                if (album.getSongs() != null) {
                    songTitleView.setText(album.getSongs().get(0).getName());
                    artistView.setText(AppUtils.joinArtistNames(AlbumActivity.this, album
                            .getSongs().get(0).getSingers()));
                    ImageLoader.loadImage(this, coverImage,
                            (album.getSongs().get(0).getImageCover()), 6);
                    MainActivity.musicService.setPlaylist(album.getSongs());
                    playAfterDelay(0);
                }

            } else {
                songTitleView.setText(MainActivity.musicService.getPlaylist()
                        .get(MainActivity.musicService.getCurrentIndex()).getName());
                artistView.setText(AppUtils.joinArtistNames(AlbumActivity.this, MainActivity.musicService
                        .getPlaylist().get(MainActivity.musicService.getCurrentIndex())));
                ImageLoader.loadImage(this, coverImage, (MainActivity.musicService.getPlaylist()
                        .get(MainActivity.musicService.getCurrentIndex()).getImageCover()), 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing happens when the queue is null or empty. While playing, it pauses, stops the
     * progress loop and, if the last track had finished, restarts at index 0. While not playing,
     * and only with a network connection, it replays the current index when isStopped() is false.
     * When isStopped() is true it resumes, again restarting at 0 if the last track had finished.
     * For example, in an eight-song queue at index 7 with finished set, both branches call
     * playAfterDelay(0). updatePlayState then corrects the icon and the disk from the service's
     * real state.
     */
    private void togglePlayPause() {

        if (MainActivity.musicService.getPlaylist() == null
                || MainActivity.musicService.getPlaylist().size() == 0) {
        } else {
            if (MainActivity.musicService.isPlaying()) {
                if (playPauseButton != null) {
                    playPauseButton.setImageResource(R.drawable.btn_play_selecter);
                }
                try {
                    MainActivity.musicService.pause();

                    // Stops the one-second loop while paused; the resume branch below restarts it
                    // through updateProgress.
                    handler.removeCallbacks(progressUpdater);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService
                        .getPlaylist().size() - 1 && MainActivity.musicService.finished) {

                    playAfterDelay(0);
                }
            } else if (AppUtils.isNetworkAvailable(this)) {
                if (playPauseButton != null) {
                    playPauseButton.setImageResource(R.drawable.btn_pause_selecter);

                }
                if (!MainActivity.musicService.isStopped()) {
                    playAfterDelay(MainActivity.musicService.getCurrentIndex());
                } else {
                    if (MainActivity.musicService.getCurrentIndex() == MainActivity.musicService
                            .getPlaylist().size() - 1 && MainActivity.musicService.finished) {
                        playAfterDelay(0);
                    } else {
                        MainActivity.musicService.resume();

                    }
                    updateProgress();
                }
            }
            updatePlayState();
        }
    }

    /**
     * Syncs the disk animation and the play/pause icon with isPlaying. A null service leaves both
     * untouched, and any exception is ignored.
     */
    public void updatePlayState() {
        MusicService musicService = MainActivity.musicService;
        try {
            if (musicService != null) {
                if (MainActivity.musicService.isPlaying()) {
                    rotateDisk(this, diskImage, true);
                    playPauseButton.setImageResource(R.drawable.btn_pause_selecter);
                } else {
                    rotateDisk(this, diskImage, false);
                    playPauseButton.setImageResource(R.drawable.btn_play_selecter);
                }
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Posts PlayAfterDelay on a new Handler bound to the calling thread's looper, so playback
     * starts about 1000 ms later. Nothing is posted while MainActivity.connected is false, and the
     * flag is checked again when the runnable fires.
     */
    public void playAfterDelay(int index) {
        if (MainActivity.connected) {
            new android.os.Handler().postDelayed(new PlayAfterDelay(index), 1000);
        }
    }

    /**
     * Carries the target queue index to the delayed run and refreshes progress and play state once
     * playIndex returns; failures are printed, not rethrown.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs only on KitKat (API 19) and later, where Animator pause and resume exist; on older
     * levels the disk never spins. Starting resumes the existing animator if it was started, since
     * isStarted stays true while paused. Otherwise it builds a new animator turning 0 to 360
     * degrees every 10 000 ms, linearly and forever. Stopping pauses it in place.
     */
    public void rotateDisk(Activity activity, final ImageView imageView, final boolean isStart) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (isStart) {
                if (rotationAnimator != null && rotationAnimator.isStarted()) {
                    rotationAnimator.resume();
                } else {
                    rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation",
                            new float[]{0, 360});
                    rotationAnimator.setDuration(1000 * 10);
                    rotationAnimator.setInterpolator(new LinearInterpolator());
                    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

                    rotationAnimator.start();
                }
            } else if (rotationAnimator != null) {
                rotationAnimator.pause();
            }
        }
    }

    /**
     * Reads the saved position and duration while not playing and the live ones while playing; a
     * failing read leaves that value at 0. The secondary bar is the buffer percentage scaled to
     * the duration, multiplied before dividing so integer division keeps precision: 45 percent of
     * 200000 gives 9000000 / 100 = 90000. When hasError is set the bar and labels are skipped, but
     * the loop is still rescheduled while the service exists; a null service ends it.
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
                progressBar.setMax(endDuration);
                progressBar.setProgress(currentDuration);
                progressBar.setSecondaryProgress(MainActivity.musicService.getBufferPercentage() * endDuration / 100);
                startDurationView.setText(AppUtils.formatDuration(currentDuration));
                endDurationView.setText(AppUtils.formatDuration(endDuration));
            }
            try {
                handler.postDelayed(progressUpdater, 1000);
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Play all toggles playback when the queue already starts with this album's first
            // song, with ids compared ignoring case. Otherwise it replaces the queue with the
            // album and starts index 0 after the one-second delay. An album with no songs does
            // nothing.
            case R.id.btn_play_all:
                if (album != null && album.getSongs() != null && album.getSongs().size() != 0) {
                    if (MainActivity.musicService.getPlaylist() != null && MainActivity.musicService.getPlaylist().size() > 0
                            && MainActivity.musicService.getPlaylist().get(0).getId()
                            .equalsIgnoreCase(album.getSongs().get(0).getId())) {

                        togglePlayPause();
                    } else {
                        ArrayList<Song> songs = album.getSongs();
                        MainActivity.musicService.setPlaylist(songs);
                        int index = 0;
                        playAfterDelay(index);
                    }
                }
                break;

            // Shuffle and repeat are kept mutually exclusive: switching either one on clears the
            // other, while switching one off leaves the other as it was.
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

            case R.id.btn_pre_previous:

                MainActivity.musicService.playPrevious();
                break;

            case R.id.btn_play_pause:
                togglePlayPause();
                break;

            case R.id.btn_pre_next:
                MainActivity.musicService.playNext();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.sendScreenView(getApplication(), "AlbumActivity");

        // Installed as the process-wide default handler, so it receives uncaught exceptions from
        // every thread and replaces any handler set earlier.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        setContentView(R.layout.activity_album);
        // finish() does not return early, so the rest of onCreate still runs even for a missing or
        // zero id. That keeps the receiver registered for the unregister in onDestroy.
        int albumIdExtra = getIntent().getIntExtra("albumid", 0);
        if (albumIdExtra != 0) {
            albumId = albumIdExtra;
        } else {
            finish();
        }
        IntentFilter filter = new IntentFilter("NEXTSONG");
        registerReceiver(nextSongReceiver, filter);
        historyStore = new MediaDatabaseHelper(this);
        albumTitleView = (TextView) findViewById(R.id.tv_album);
        songNameView = (TextView) findViewById(R.id.song_name);
        singerNameView = (TextView) findViewById(R.id.singer_name);
        playAllButton = (Button) findViewById(R.id.btn_play_all);
        songList = (RecyclerView) findViewById(R.id.list_song);
        coverImage = (ImageView) findViewById(R.id.imageCover);
        diskImage = (ImageView) findViewById(R.id.image_disk);
        songTitleView = (TextView) findViewById(R.id.tv_songname);
        artistView = (TextView) findViewById(R.id.tv_singername);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        startDurationView = (TextView) findViewById(R.id.tv_start_duration);
        endDurationView = (TextView) findViewById(R.id.tv_end_duration);
        randomButton = (ImageButton) findViewById(R.id.btn_random);
        repeatButton = (ImageButton) findViewById(R.id.btn_repeat);
        previousButton = (ImageButton) findViewById(R.id.btn_pre_previous);
        nextButton = (ImageButton) findViewById(R.id.btn_pre_next);
        playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);

        startDurationView.setTypeface(FontUtils.loadLightTypeface(getAssets()));
        endDurationView.setTypeface(FontUtils.loadLightTypeface(getAssets()));
        songTitleView.setTypeface(FontUtils.loadBoldTypeface(getAssets()));
        artistView.setTypeface(FontUtils.loadLightTypeface(getAssets()));

        layoutManager = new LinearLayoutManager(this);
        songList.setLayoutManager(layoutManager);

        songNameView.setTypeface(FontUtils.loadBoldTypeface(getAssets()));
        singerNameView.setTypeface(FontUtils.loadLightTypeface(getAssets()));
        albumTitleView.setTypeface(FontUtils.loadLightTypeface(getAssets()));
        playAllButton.setTypeface(FontUtils.loadLightTypeface(getAssets()));

        randomButton.setOnFocusChangeListener(focusListener);
        playPauseButton.setOnFocusChangeListener(focusListener);
        nextButton.setOnFocusChangeListener(focusListener);
        previousButton.setOnFocusChangeListener(focusListener);
        repeatButton.setOnFocusChangeListener(focusListener);
        playAllButton.setOnFocusChangeListener(focusListener);
        playAllButton.setOnClickListener(AlbumActivity.this);
        randomButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);

        // The album is requested only when a network is available; otherwise a toast is shown and
        // nothing here fills the list.
        if (AppUtils.isNetworkAvailable(this)) {
            albumLoader = new AlbumApi();
            try {
                albumLoader.loadAlbum(albumId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            albumLoader.handler = new AlbumHandler(this);
        } else {
            AppUtils.showToast(AlbumActivity.this,
                    getString(R.string.please_connect_internet));
        }
    }

    /**
     * Ends the animator, unregisters the receiver and removes the pending progressUpdater, so the
     * one-second loop stops touching this screen's views.
     */
    @Override
    protected void onDestroy() {
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }
        unregisterReceiver(nextSongReceiver);
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    /**
     * Digit keys seek within the current track: 0 goes to the start and n goes to n*10 percent, so
     * 7 calls seekToPercent(70). F3 and the yellow program key open LightOffActivity after setting
     * skipPauseOnLeave, so the move does not pause playback. Rewind and fast-forward map to
     * previous and next. Each key still goes to super.onKeyDown, so keys not handled here keep
     * their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:

                if (MainActivity.musicService.isPlaying()) {
                    try {
                        MainActivity.musicService.pause();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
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
            // ENTER LIGHT_OFF
            case KeyEvent.KEYCODE_F3:
                skipPauseOnLeave = true;
                startActivity(new Intent(this, LightOffActivity.class));
                break;
            case KeyEvent.KEYCODE_PROG_YELLOW:
                skipPauseOnLeave = true;
                startActivity(new Intent(this, LightOffActivity.class));
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (MainActivity.musicService.isPlaying()) {

                    try {
                        MainActivity.musicService.pause();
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

            // Play and pause reuse togglePlayPause only when they would change the state, so a
            // repeated press does nothing.
            case KeyEvent.KEYCODE_MEDIA_PLAY:

                if (!MainActivity.musicService.isPlaying()) togglePlayPause();
                break;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (MainActivity.musicService.isPlaying()) togglePlayPause();
                break;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                MainActivity.musicService.playNext();
                break;

            case KeyEvent.KEYCODE_MENU:
                ExitDialogHelper.showExitDialog(AlbumActivity.this);
                break;

            default:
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

    /**
     * Pauses playback when the user navigates away, unless skipPauseOnLeave was set for this one
     * departure. The disk and icon are updated by hand here, and the flag is cleared every time.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!skipPauseOnLeave && MainActivity.musicService.isPlaying()) {
            try{
                MainActivity.musicService.pause();
                rotateDisk(this, diskImage, false);
                playPauseButton.setImageResource(R.drawable.btn_play_selecter);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        skipPauseOnLeave = false;
    }
}
