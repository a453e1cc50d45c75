/*
 * Background service that plays songs from a shared static playlist, building a new PlayerWrapper
 * for each url. playIndex is the entry point: it records the song in the history store, then
 * startPlayback releases any previous player and builds, prepares and starts a new one. Player
 * callbacks decide what happens next: on end, onPlayerStateChanged picks the next index from the
 * shuffle and repeat flags; on ready, it clears the error flag, broadcasts and stores the
 * duration. historyStore is created only in onStartCommand, so songs can be played only after the
 * service has been started, not just bound.
 */
package com.vallerel.nhacsotv.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.playback.CueListener;
import com.vallerel.nhacsotv.playback.ErrorListener;
import com.vallerel.nhacsotv.playback.MediaSource;
import com.vallerel.nhacsotv.playback.PlayerCallbacks;
import com.vallerel.nhacsotv.playback.PlayerEventListener;
import com.vallerel.nhacsotv.playback.PlayerWrapper;
import com.vallerel.nhacsotv.playback.UriMediaSource;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MusicService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback, View.OnClickListener, ErrorListener, CueListener,
        PlayerEventListener, AudioCapabilitiesReceiver.Listener {
    private Handler handler = new Handler();
    /**
     * Returned from onBind; clients reach this service through MusicBinder.getService.
     */
    private final IBinder binder = new MusicBinder(this);
    /**
     * Url of the song last loaded. playIndex skips reloading when the requested song has the same
     * url, so callers clear this to "" to force a restart of the same or a wrapped-around index.
     */
    private String currentUrl = "";
    /**
     * Static, so the list is shared with every class that reads MusicService.playlist, not only
     * with this instance.
     */
    public static ArrayList<Song> playlist;
    private String lastSong = null;
    /**
     * Static position in playlist; set by playIndex once the song is accepted, and directly by
     * shuffle, previous and setCurrentIndex.
     */
    public static int currentIndex = 0;
    public static boolean shuffleEnabled = false;
    public static boolean repeatEnabled = false;
    /**
     * True from STATE_ENDED until playIndex starts another song.
     */
    public boolean finished = false;
    /**
     * True once playIndex or resume has started playback; false only when pause actually pauses a
     * playing song.
     */
    public static boolean autoPlay = false;
    /**
     * Null until onStartCommand runs; playIndex writes each played song here.
     */
    private MediaDatabaseHelper historyStore;
    /**
     * Set by pause, cleared by playIndex and resume; read through isStopped.
     */
    private boolean stopped = false;

    /**
     * Static; while true, isPlaying reports false, and playIndex on the same url resumes instead
     * of reloading.
     */
    public static boolean paused = false;

    /**
     * Null before the first song and after a release; replaced on every startPlayback.
     */
    private PlayerWrapper player;
    /**
     * Created together with each player; its session is ended whenever that player is released.
     */
    private PlayerCallbacks playerCallbacks;

    /**
     * resumePosition is filled by savePositionAndRelease and handed to the next player that
     * startPlayback builds, which then resets it to 0.
     */
    private long resumePosition;

    /**
     * Raised by startPlayback and onPlayerError, and lowered again once prepare has run.
     */
    public boolean needsPrepare;

    /**
     * Builds a UriMediaSource for the parsed url, with a user agent string from ExoPlayer's Util.
     */
    private MediaSource createMediaSource(String data) {
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        return new UriMediaSource(this, userAgent, Uri.parse(data));
    }

    /**
     * Any old player is taken apart first: its listener is removed before release so it sends no
     * more events here, and its callbacks' session is ended before the new one starts.
     */
    private void startPlayback(String song) {
        if (player != null) {
            player.removeListener(this);
            player.clearSurface();
            player.release();
            player = null;
            playerCallbacks.endSession();
            playerCallbacks = null;
        }
        player = new PlayerWrapper(createMediaSource(song));
        player.addListener(this);
        player.setErrorListener(this);
        player.setCueListener(this);
        // Seeking before prepare makes a retry after onPlayerError start at the saved position;
        // for any other call resumePosition is already 0, since it is reset right after each use.
        player.seekTo(resumePosition);
        resumePosition = 0;
        needsPrepare = true;
        playerCallbacks = new PlayerCallbacks();
        playerCallbacks.startSession();
        player.addListener(playerCallbacks);
        player.setBufferListener(playerCallbacks);
        player.setProgressListener(playerCallbacks);
        // needsPrepare was set true just above, so prepare runs on every call, and the flag is
        // false again when the method returns.
        if (needsPrepare) {
            player.prepare();
            needsPrepare = false;
        }
        // Playback starts as soon as preparation is done, and STATE_READY then reaches
        // onPlayerStateChanged.
        player.setPlayWhenReady(true);
    }

    /**
     * Same teardown as startPlayback, but it also keeps the playback position for the next player;
     * onPlayerError is its only caller.
     */
    private void savePositionAndRelease() {
        if (player != null) {
            player.removeListener(this);
            player.clearSurface();
            // Read before release and before the reference is dropped, since the position cannot
            // be read afterwards.
            resumePosition = player.getCurrentPosition();
            player.release();
            player = null;
            playerCallbacks.endSession();
            playerCallbacks = null;
        }
    }

    /**
     * The MediaPlayer, surface and click callbacks below are empty; playback events arrive through
     * the ExoPlayer listener methods instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {

    }

    /**
     * Runs on every start request, creating a new history helper each time; START_STICKY asks the
     * system to recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        historyStore = new MediaDatabaseHelper(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Releases the player only; the static playlist and flags outlive the service.
     */
    @Override
    public void onDestroy() {
        if (player != null)
            player.release();
        player = null;
        super.onDestroy();
    }

    /**
     * Set by pause only when a playing song is actually paused.
     */
    private int savedPosition;
    /**
     * Set when the player reaches STATE_READY.
     */
    private int savedDuration;

    public int getSavedDuration() {
        return savedDuration;
    }

    public void setSavedDuration(int savedDuration) {
        this.savedDuration = savedDuration;
    }

    /**
     * The intent carries no extras, so it only signals that play state may have changed; it is
     * sent on ready, pause and resume alike.
     */
    private void sendPlayBroadcast() {
        Intent i = new Intent("MESSAGE_PLAY");
        getApplicationContext().sendBroadcast(i);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void onPlayerError(Exception e) {
        // Rebuild the player and retry the current url, from where it failed. A retry that fails
        // again before it is ready is not retried; its url is forgotten, so that asking for the
        // song again loads it anew.
        if (hasError) {
            currentUrl = "";
            return;
        }
        // hasError is raised before the restart so that a second error arriving before STATE_READY
        // takes the early return above; READY clears it again.
        needsPrepare = true;
        hasError = true;
        // Keeps the failed player's position in resumePosition, which the seekTo in startPlayback
        // then uses.
        savePositionAndRelease();
        startPlayback(currentUrl);
    }

    /**
     * Replaces the shared list without touching currentIndex or currentUrl; the next playIndex
     * call decides what plays.
     */
    public void setPlaylist(ArrayList<Song> list) {
        playlist = list;
    }

    public ArrayList<Song> getPlaylist() {
        return playlist;
    }

    @Override
    public void onCues(List<Cue> cues) {

    }

    @Override
    public void onMetadata(Map<String, Object> map) {

    }

    /**
     * On end the next index follows shuffle, then repeat; with five songs and neither mode on,
     * ending at index 4 plays index 0 with currentUrl cleared, so even a one-song list starts
     * again.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_ENDED) {
            finished = true;
            if (shuffleEnabled) {
                Random rand = new Random();
                // The random index may equal the current one; clearing currentUrl makes that song
                // restart instead of being skipped.
                currentIndex = rand.nextInt(playlist.size());
                currentUrl = "";
                playIndex(currentIndex);
            } else if (!repeatEnabled) {
                if (getCurrentIndex() == playlist.size() - 1) {
                    currentUrl = "";
                    playIndex(0);
                } else {
                    // currentUrl is not cleared on this path, so a next song with the same url is
                    // not reloaded.
                    playIndex(currentIndex + 1);
                }
            } else {
                // Repeat replays the same index, which works only because currentUrl is cleared
                // first.
                currentUrl = "";
                playIndex(currentIndex);
            }
        }
        if (playbackState == ExoPlayer.STATE_READY) {
            hasError = false;
            sendPlayBroadcast();
            // savedDuration holds the duration once the player reports ready.
            setSavedDuration(player.getPlayerControl().getDuration());
        }
    }

    /**
     * An index out of range throws inside the try, so the call ends with no state changed.
     * currentIndex and the flags are only updated after every early return has been passed; the
     * one exception is a paused song that is asked for again, which resumes.
     */
    public void playIndex(int index) {
        // Exceptions thrown here, including an index out of range, end in the catch at the bottom
        // and are only printed.
        try {
            if (playlist == null) return;
            if (playlist.size() <= 0) return;
            if (playlist.get(index).getMp3Url() == null) {
                try {
                    AppUtils.showToast(this, getString(R.string.cant_play));
                } catch (Exception e) {
                }
                return;
            }
            // Same url as the one already loaded: it goes on playing, and resumes if paused
            if (currentUrl == null || currentUrl.trim().equalsIgnoreCase(playlist.get(index).getMp3Url())) {
                if (paused) resume();
                return;
            }
            // From here on the new song is accepted, and the flags are reset before any player
            // work.
            currentIndex = index;
            // NEXTSONG goes out before the player is built, so listeners hear of the change even
            // while the song is still loading.
            Intent i = new Intent("NEXTSONG");
            sendBroadcast(i);
            paused = false;
            finished = false;
            stopped = false;
            currentUrl = playlist.get(index).getMp3Url();
            // Deleting before inserting keeps one history row per song id; the id must be a
            // decimal integer string for parseInt.
            historyStore.deleteSong(Integer.parseInt(playlist.get(index).getId()));
            historyStore.insertSong(playlist.get(index), this);
            startPlayback(currentUrl);
            // Reached only if startPlayback returned without throwing.
            autoPlay = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time is in milliseconds; with no player the call does nothing.
     */
    public void seekTo(int time) {
        try {
            if (player != null) {
                player.seekTo(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    /**
     * The paused flag wins over what the player reports, and any failure while asking the player
     * counts as not playing.
     */
    public boolean isPlaying() {
        boolean isPlay = false;
        if (paused) return false;
        try {
            if (player != null) {
                if (player.getPlayerControl() != null) isPlay = player.getPlayerControl().isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isPlay;
    }

    public void pause() throws InterruptedException {
        // paused and stopped are set even when nothing is playing. savedPosition records the position
        // only when a pause actually happens.
        try {
            paused = true;
            stopped = true;
            if (player != null) {
                if (player.getPlayerControl() != null && player.getPlayerControl().isPlaying()) {
                    // Only a real pause of a playing song clears autoPlay, records the position
                    // and broadcasts.
                    autoPlay = false;
                    setSavedPosition(player.getPlayerControl().getCurrentPosition());
                    player.getPlayerControl().pause();
                    sendPlayBroadcast();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekToPercent(int per) {
        // The division comes before the multiplication: a duration of 245000 gives 2450 per
        // percent, so 50 seeks to 122500. The player's duration is read directly, as getDuration
        // returns 0 while paused.
        try {
            if (player != null) {
                player.seekTo((player.getPlayerControl().getDuration() / 100) * per);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flags are changed even when there is no player, in which case nothing else happens.
     */
    public void resume() {
        try {
            paused = false;
            stopped = false;
            autoPlay = true;
            if (player != null) {
                // A stopped player is started again where it was, with no reload.
                if (!player.getPlayerControl().isPlaying()) {
                    player.getPlayerControl().start();
                    Intent i = new Intent("NEXTSONG");
                    sendBroadcast(i);
                } else {
                    // Already playing: with paused just cleared, playIndex on the unchanged url
                    // returns at once, so in that case this branch only sends the broadcasts.
                    playIndex(currentIndex);
                    Intent i = new Intent("NEXTSONG");
                    sendBroadcast(i);
                }
                sendPlayBroadcast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the index; currentUrl stays, so the song playing now is not affected.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Same choice of next index as at the end of a song, except that repeat is ignored here; with
     * three songs at index 2, the next one is index 0.
     */
    public void playNext() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                if (shuffleEnabled) {

                    Random rand = new Random();
                    // An empty playlist makes nextInt throw, which the catch below prints; a null
                    // playlist fails the same way.
                    int randomNum = rand.nextInt(playlist.size());
                    currentIndex = randomNum;
                    currentUrl = "";
                    playIndex(currentIndex);
                } else {
                    // For an empty playlist size minus one is -1, so this goes to playIndex(1),
                    // which then returns early on the empty list.
                    if (getCurrentIndex() == playlist.size() - 1) {
                        currentUrl = "";
                        playIndex(0);
                    } else {
                        playIndex(currentIndex + 1);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Toast.makeText(getApplicationContext(), R.string.please_connect_internet, Toast.LENGTH_SHORT).show();
            } catch (Exception r) {
                r.printStackTrace();
            }
        }
    }

    /**
     * Without shuffle there is no wrap-around: at index 0 nothing happens, and a player must
     * already exist.
     */
    public void playPrevious() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                if (shuffleEnabled) {
                    Random rand = new Random();
                    int randomNum = rand.nextInt(playlist.size());
                    currentIndex = randomNum;
                    currentUrl = "";
                    playIndex(currentIndex);
                } else {
                    if (currentIndex - 1 < 0) return;
                    if (player != null) {
                        // The index is lowered before playIndex runs, so it stays lowered even if
                        // playIndex returns early, for example on a song without a url.
                        currentIndex = currentIndex - 1;
                        if (currentIndex >= 0)
                            playIndex(currentIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Toast.makeText(getApplicationContext(), R.string.please_connect_internet, Toast.LENGTH_SHORT).show();
            } catch (Exception r) {
                r.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when the player is not playing, paused included, and when there is no player at
     * all, since the resulting exception is caught.
     */
    public int getCurrentPosition() {
        int pos = 0;
        try {
            if (player.getPlayerControl() != null) {
                if (player.getPlayerControl().isPlaying()) {
                    pos = player.getPlayerControl().getCurrentPosition();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

    /**
     * Like getCurrentPosition, this is 0 unless the song is playing, which is why seekToPercent
     * reads the player's duration directly.
     */
    public int getDuration() {
        int dur = 0;
        try {
            if (player.getPlayerControl() != null) {
                if (player.getPlayerControl().isPlaying()) {
                    dur = player.getPlayerControl().getDuration();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dur;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Raised by onPlayerError for one retry and lowered on STATE_READY.
     */
    public boolean hasError = false;

    /**
     * Any exception, including a missing player, gives 0.
     */
    public int getBufferPercentage() {
        int bufferPercentage = 0;
        try {
            bufferPercentage = player.getPlayerControl().getBufferPercentage();
        } catch (Exception ipe) {
        }
        return bufferPercentage;
    }

    /**
     * Set by the now-playing screen while it switches songs, so its progress refresh skips a
     * read in between.
     */
    public boolean preparing;
}
