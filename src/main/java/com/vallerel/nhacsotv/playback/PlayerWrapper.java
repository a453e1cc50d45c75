/*
 * Adapts MediaPlayer's callbacks to this package's listener interfaces. The wrapper keeps its own
 * prepared, released, playWhenReady and pendingSeek state, and onPrepared settles any requests
 * made before preparation. The expected order is listeners and surface, then prepare, then
 * setPlayWhenReady and seekTo at any time, and release last. Prepare errors are posted through a
 * Handler on the constructing thread, so that thread needs a Looper.
 */
package com.vallerel.nhacsotv.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one MediaSource on an android.media.MediaPlayer and reports its states to the listeners
 * as ExoPlayer's STATE_* values: PREPARING on prepare(), READY once prepared and after buffering,
 * BUFFERING while the stream stalls and ENDED once at its end. Nothing is loaded before prepare(),
 * and no listener is called after release().
 */
public class PlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    private final MediaSource source;
    /**
     * Made with the wrapper and never replaced. Once release() has run, this wrapper cannot play
     * again, and a new one is needed.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Only PlayerEventListener allows several listeners. Each other kind holds one listener, and
     * its setter replaces the previous one.
     */
    private final List<PlayerEventListener> listeners = new ArrayList<>();
    private ErrorListener errorListener;
    private CueListener cueListener;
    private BufferListener bufferListener;
    private ProgressListener progressListener;
    private final PlayerControl playerControl = new PlayerControl();
    /**
     * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
     * thread that has one.
     */
    private final Handler handler = new Handler();
    /**
     * Set in onPrepared and cleared by release. It guards every MediaPlayer call that needs a
     * prepared player.
     */
    private boolean prepared;
    /**
     * Never reset, so once it is true no listener is called again.
     */
    private boolean released;
    /**
     * The last play state requested. It is sent with every state change and returned by isPlaying,
     * even before preparation.
     */
    private boolean playWhenReady;
    /**
     * 0 also means no pending seek, which is where playback starts anyway. The value is not
     * cleared after onPrepared uses it.
     */
    private long pendingSeek;
    /**
     * Last percent from MediaPlayer, 0 until the first update.
     */
    private int bufferPercentage;
    /**
     * The caller's surface, kept so that setBackgrounded(false) can put it back.
     */
    private Surface surface;

    public PlayerWrapper(MediaSource source) {
        this.source = source;
        // The wrapper registers itself for all seven MediaPlayer events at construction, so no
        // event during prepare is missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    public void addListener(PlayerEventListener listener) {
        // Duplicates are allowed and are told twice. removeListener drops only the first
        // occurrence.
        listeners.add(listener);
    }

    public void removeListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * MediaPlayer reports no cues or ID3 metadata for these streams, so the listener is kept but
     * not called.
     */
    public void setCueListener(CueListener listener) {
        cueListener = listener;
    }

    public void setBufferListener(BufferListener listener) {
        bufferListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Before the player is prepared, the position is kept and applied once it is.
     */
    public void seekTo(long positionMs) {
        // A call made before preparation overwrites an earlier one, so only the last position is
        // applied.
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeek = positionMs;
        }
    }

    public void prepare() {
        try {
            // The source is attached first because prepareAsync needs a data source. PREPARING is
            // reported only after both calls succeed, so a failing prepare reports an error and no
            // state.
            source.attachTo(mediaPlayer);
            mediaPlayer.prepareAsync();
            reportState(ExoPlayer.STATE_PREPARING);
        } catch (final Exception e) {
            // Reported later on this thread, as MediaPlayer reports its own errors, so a listener
            // that rebuilds the player and prepares it again does not recurse.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(e);
                }
            });
        }
    }

    /**
     * Starts or pauses playback; before the player is prepared, it decides whether playback
     * starts once it is.
     */
    public void setPlayWhenReady(boolean play) {
        // The flag is stored even when nothing can happen yet, and onPrepared replays it.
        playWhenReady = play;
        if (prepared) {
            if (play) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void setSurface(Surface surface) {
        // The surface is stored before it is applied, so backgrounding can switch back to it
        // later.
        this.surface = surface;
        mediaPlayer.setSurface(surface);
    }

    public void clearSurface() {
        // Clearing also forgets the stored surface, so setBackgrounded(false) then shows nothing
        // until setSurface is called again.
        setSurface(null);
    }

    /**
     * A backgrounded player keeps playing its sound but draws no picture.
     */
    public void setBackgrounded(boolean backgrounded) {
        // Only the player's surface changes and the stored one stays, e.g. true followed by false
        // puts the same surface back.
        mediaPlayer.setSurface(backgrounded ? null : surface);
    }

    public void release() {
        // released is set before anything is freed, so callbacks that are already queued find it
        // and stay silent. The listeners are cleared, and MediaPlayer is released last.
        released = true;
        prepared = false;
        listeners.clear();
        mediaPlayer.release();
    }

    public long getCurrentPosition() {
        // Goes through the controls, so it reads 0 before preparation instead of querying an
        // unprepared MediaPlayer.
        return playerControl.getCurrentPosition();
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The stored seek is applied before playback starts, so playback begins at that position
        // instead of at the start.
        if (pendingSeek > 0) {
            mediaPlayer.seekTo((int) pendingSeek);
        }
        // Replaying the stored play state starts playback now if it was asked for before
        // preparation.
        setPlayWhenReady(playWhenReady);
        // READY is reported after starting, so listeners see that playWhenReady has already taken
        // effect.
        reportState(ExoPlayer.STATE_READY);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end become BUFFERING and READY, and every other info code is
        // ignored.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            reportState(ExoPlayer.STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            reportState(ExoPlayer.STATE_READY);
        }
        // false marks the info as not handled, since nothing else is done with it here.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // playWhenReady is left unchanged, so isPlaying still returns true after the end.
        reportState(ExoPlayer.STATE_ENDED);
    }

    /**
     * Handled here, so MediaPlayer does not report a completion after the error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // what and extra go into the message as plain numbers, e.g. what 1 and extra 2 give
        // "MediaPlayer error 1, 2".
        reportError(new Exception("MediaPlayer error " + what + ", " + extra));
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The value is stored before the listener is told, so getBufferPercentage already matches
        // what the listener receives.
        bufferPercentage = percent;
        if (bufferListener != null && !released) {
            bufferListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (progressListener != null && !released) {
            // The position is read from MediaPlayer now, not carried over from the request.
            progressListener.onSeekComplete(mp.getCurrentPosition());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The list is copied, as in reportState, so listeners may remove themselves. Rotation 0
        // and ratio 1f are fixed values.
        for (PlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onVideoSizeChanged(width, height, 0, 1f);
        }
    }

    /**
     * Listeners may release the player or remove themselves while they are told, so they are told
     * from a copy of the list, and the rest are not told once the player is released.
     */
    private void reportState(int state) {
        for (PlayerEventListener listener : new ArrayList<>(listeners)) {
            if (released) {
                return;
            }
            // Every listener gets the playWhenReady value current at the time of reporting.
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void reportError(Exception e) {
        // Errors are dropped when no listener is set or the player is released, e.g. a posted
        // prepare error that runs after release() is never reported.
        if (errorListener != null && !released) {
            errorListener.onPlayerError(e);
        }
    }

    /**
     * The controls a MediaController uses. isPlaying follows play-when-ready, so it is also true
     * while the stream is preparing or buffering; times are 0 until the player is prepared.
     */
    private class PlayerControl implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            // start and pause go through setPlayWhenReady, so a controller request made before
            // preparation is kept and replayed too.
            setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            // 0 before preparation, because MediaPlayer's duration and position queries are not
            // valid in the earlier states.
            return prepared ? mediaPlayer.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return prepared ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int positionMs) {
            // Routed through the wrapper, so a seek before preparation becomes the pending seek.
            PlayerWrapper.this.seekTo(positionMs);
        }

        @Override
        public boolean isPlaying() {
            return playWhenReady;
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public boolean canPause() {
            // The three capabilities are fixed to true whatever the stream is.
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
        public int getAudioSessionId() {
            // Read straight from MediaPlayer, with no prepared check, unlike the times.
            return mediaPlayer.getAudioSessionId();
        }
    }
}
