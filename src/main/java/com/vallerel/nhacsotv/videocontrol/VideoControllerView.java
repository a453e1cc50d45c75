/*
 * Overlay of playback controls for a PlayerControl. setAnchorView inflates the layout and wires
 * the buttons, and setMediaPlayer attaches the player. show then adds this view to the bottom of
 * the anchor and starts two handler messages: a progress refresh and a delayed fade-out.
 * ControllerHandler repeats SHOW_PROGRESS while the view is showing and playback runs, and calls
 * hide on FADE_OUT. Clicks, touches, trackball and key events call show again, pushing the
 * fade-out back. mShowing, mDragging and mPlayer are package-visible because the handler and
 * listener classes read them. setAnchorView must come before show, which does nothing visible
 * without an anchor.
 */
package com.vallerel.nhacsotv.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallerel.nhacsotv.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoControllerView extends FrameLayout {
    
	private ImageButton mPauseButton;
	private ImageButton mNextButton;
	private ImageButton mPrevButton;
	
    private ProgressBar mProgress;
    private TextView mEndTime, mCurrentTime;
    /**
     * True from the addView in show until hide; ControllerHandler stops rescheduling progress once
     * it turns false.
     */
    boolean mShowing;
    /**
     * While true, updateProgress leaves the bar and labels alone and returns 0, and the handler
     * stops rescheduling progress.
     */
    boolean mDragging;
    /**
     * Auto-hide delay of 10,000 ms, used by every button listener and by key, touch and trackball
     * events.
     */
    static final int sDefaultTimeout = 10*1000;
    /**
     * Message codes that ControllerHandler switches on.
     */
    static final int FADE_OUT = 1;
    static final int SHOW_PROGRESS = 2;
    /**
     * mFormatter writes into this builder; formatTime empties it before each format so earlier
     * results don't pile up in the returned text.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    private ViewGroup mAnchor;
    private View mRoot;
    PlayerControl mPlayer;
    private Context mContext;
    /**
     * Created during field initialization, so it is bound to the thread that constructs the view.
     */
    private Handler mHandler = new ControllerHandler(this);

    /**
     * Last non-zero duration reported by the player, so the end-time label keeps its value when a
     * later call returns 0.
     */
    private int mDuration = 0;
    
    /**
     * Only stored and read back through setFullScreen and getIsFullScreen; nothing in this class
     * changes layout with it.
     */
    private boolean mFullScreen = false;

    public VideoControllerView(Context context) {
        this(context, true);
        
        Log.i("VideoControllerView", "VideoControllerView");
    }

    public VideoControllerView(Context context, boolean attrs) {
        super(context);
        mContext = context;
        Log.i("VideoControllerView", "VideoControllerView");
    }

    @Override
    public void onFinishInflate() {
        // createControllerView is the only place that sets mRoot, so the child views are wired
        // here only if that layout already exists; otherwise setAnchorView wires them later.
        if (mRoot != null) {
        	initViews(mRoot);
        }
        
        super.onFinishInflate();
    }
    
    /**
     * Looks up the controls in the inflated layout by id and attaches the listeners. Any missing
     * button is skipped, but the progress bar is used without a check, so the layout must contain
     * mediacontroller_progress.
     */
    private void initViews(View v) {
    	mPauseButton = (ImageButton) v.findViewById(R.id.pause);
    	mNextButton = (ImageButton) v.findViewById(R.id.btn_pre_next);
    	mPrevButton = (ImageButton) v.findViewById(R.id.btn_pre_previous);

        if (mPauseButton != null) {
        	mPauseButton.requestFocus();
        	mPauseButton.setOnClickListener(mPauseListener);
        }

        // Next and previous each get both a click and a touch listener; the touch listeners return
        // false, so the click still fires after the player has seen the raw touch.
        if (mNextButton != null) {
        	mNextButton.setOnClickListener(mNextListener);
        }
        
        if (mNextButton != null) {
        	mNextButton.setOnTouchListener(mNextTouchListener);
        }

        if (mPrevButton != null) {
        	mPrevButton.setOnClickListener(mPrevListener);
        }
        
        if (mPrevButton != null) {
        	mPrevButton.setOnTouchListener(mPrevTouchListener);
        }

        mEndTime = (TextView) v.findViewById(R.id.time);
        mCurrentTime = (TextView) v.findViewById(R.id.time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        
        mProgress = (ProgressBar) v.findViewById(R.id.mediacontroller_progress);
        
        // Progress is kept in thousandths of the duration, matching the 1000L scale used in
        // updateProgress.
        mProgress.setMax(1000);
    }

    /**
     * Convert millisecond to human readable form
     *
     * @param ms millisecond
     * @return human readable time string
     */
    private String formatTime(int ms) {
        // Example: 3,725,000 ms gives 5 s, 2 min and 1 h, so "1:02:05"; 95,000 ms has no hours and
        // gives "01:35". Hours are not wrapped, so long media shows more than two hour digits.
        int seconds = (ms / 1000) % 60;
        int minutes = (ms / 60000) % 60;
        int hours = (ms / 3600000);

        mFormatBuilder.setLength(0);
        return hours > 0 ?
                mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Only ever disables buttons; setEnabled(true) re-enables them all first and then calls this
     * to turn the unsupported ones off again.
     */
    private void updateButtonStates() {
        // Disable the buttons the player does not support.
        if (mPlayer != null) {
            try {
                if (mPauseButton != null && !mPlayer.canPause()) {
                	mPauseButton.setEnabled(false);
                }
                if (mNextButton != null && !mPlayer.canSeekForward()) {
                	mNextButton.setEnabled(false);
                }
                if (mPrevButton != null && !mPlayer.canSeekBackward()) {
                	mPrevButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                // The player lacks these methods; leave the buttons enabled.
            }
        }
    }

    /**
     * Update playback position on screen
     */
    final int updateProgress() {
        // With no player, or while dragging, the bar and labels are left untouched and 0 is
        // returned.
        if (mPlayer == null || mDragging) {
            return 0;
        }

        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        
        if (duration != 0) {
        	mDuration = duration;
        }
        
        if (mProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long posPercent = 1000L * position / mDuration;
                mProgress.setProgress((int)posPercent);
            } else {
                mProgress.setProgress(0);
            }
        }
        if (mEndTime != null) {
        	mEndTime.setText(formatTime(mDuration));
        }
        if (mCurrentTime != null)
        	mCurrentTime.setText(formatTime(position));

        // The raw position is returned so ControllerHandler can time its next refresh to a
        // whole-second boundary.
        return position;
    }


    /**
     * Toggles based on the player's current state, then swaps the button icon to match.
     */
    final void doPauseResume() {
        if (mPlayer != null) {
        	if (mPlayer.isPlaying()) {
        		mPlayer.pause();
        	} else {
        		mPlayer.start();
        	}
        	
        	updatePausePlay();
        }
    }
    
    /**
     * doNext, doPrevious and doExtra forward to the player and do nothing while no player is
     * attached.
     */
    final void doNext() {
        if (mPlayer != null) 
        	mPlayer.playNext();
    }
    
    final void doPrevious() {
        if (mPlayer != null) 
        	mPlayer.playPrevious();
    }
    
    final void doExtra() {
        if (mPlayer != null) 
        	mPlayer.playExtra();
    }

    /**
     * Inflates with a null parent, so the layout root's own layout_ attributes are dropped and
     * setAnchorView's MATCH_PARENT params apply instead. The fresh views are then wired at once
     * through initViews.
     */
    protected View createControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflate.inflate(R.layout.media_controller, null);
        
        initViews(mRoot);

        return mRoot;
    }

    public void showDefault() {
    	show(sDefaultTimeout);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     * @param timeout The timeout in milliseconds. Use 0 to show
     * the controller until hide() is called.
     */
    public void show(int timeout) {
        // Attaching happens once per showing: later show calls skip this block and only refresh
        // the icon, the progress and the timeout.
        if (!mShowing && mAnchor != null) {
            // Refreshing before addView means the first visible frame already shows the current
            // times.
            updateProgress();
            
            if (mPauseButton != null) {
            	mPauseButton.requestFocus();
            }
            
            updateButtonStates();

            // Placed at the anchor's bottom edge, full width and as tall as its content.
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
            		ViewGroup.LayoutParams.MATCH_PARENT, 
            		ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            mAnchor.addView(this, tlp);
            mShowing = true;
            
            // setMediaPlayer must have run before the first show with an anchor, because mPlayer
            // is called here without a null check.
            mPlayer.setControllerVisible(true);
        }
        updatePausePlay();

        // update the progress bar even if the controller was already showing
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // With a timeout of 0, no FADE_OUT is queued, so the controller stays until hide is
        // called. Otherwise, any earlier FADE_OUT is removed first, so the hide comes timeout ms
        // after the latest show, not the first.
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }
    
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Detaches from the anchor and stops the progress loop. mShowing is cleared even if removal
     * throws, so the next show attaches again.
     */
    public void hide() {
        if (mAnchor == null) {
            return;
        }

        try {
        	mAnchor.removeView(this);
        	mHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        
        mShowing = false;
        
        mPlayer.setControllerVisible(false);
    }

    /**
     * Maps media keys to player actions. Only the first down event of a press acts, but repeats
     * and key-ups of the same keys are still consumed, so nothing else reacts to them. With no
     * player, every key is consumed without effect, since handle starts true.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        
        boolean handle = true;
        if (mPlayer != null) {
        
	        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
	                || keyCode == KeyEvent.KEYCODE_SPACE) {
	            if (uniqueDown) {
	                doPauseResume();
	                show(sDefaultTimeout);
	                if (mPauseButton != null) {
	                	mPauseButton.requestFocus();
	                }
	            }
	            return true;
	        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
	            // The play key only starts a paused player; while playing, it is consumed without
	            // doing anything.
	            if (uniqueDown && !mPlayer.isPlaying()) {
	            	mPlayer.start();
	                updatePausePlay();
	                show(sDefaultTimeout);
	            }
	            return true;
	        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
	                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
	            // Stop and pause both pause a running player; while paused, they are consumed
	            // without doing anything.
	            if (uniqueDown && mPlayer.isPlaying()) {
	            	mPlayer.pause();
	                updatePausePlay();
	                show(sDefaultTimeout);
	            }
	            return true;
	        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
	                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
	                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
	            // don't show the controls for volume adjustment
	            return super.dispatchKeyEvent(event);
	        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
	            // Back and menu close the controller and are consumed, so they go no further from
	            // this view.
	            if (uniqueDown) {
	                hide();
	            }
	            return true;
	        }
	
	        // Any other key counts as activity: it restarts the auto-hide timer and then goes
	        // through normal dispatch, such as focus movement between buttons.
	        show(sDefaultTimeout);
	        handle = super.dispatchKeyEvent(event);
        }
        return handle;
    }

    public void updatePausePlay() {
        // mRoot is null until setAnchorView builds the layout, so before that there is no icon to
        // update.
        if (mRoot == null || mPauseButton == null || mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
        	mPauseButton.setImageResource(R.drawable.btn_pause_video_selecter);
        } else {
        	mPauseButton.setImageResource(R.drawable.btn_play_video_selecter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        // Returning true consumes every touch that reaches this view, so taps on empty controller
        // space only restart the timer.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        // Trackball motion restarts the timer but is left unconsumed.
        return false;
    }
    
    /**
     * Rebuilds the content on each call: old children are removed and a new layout is inflated and
     * wired, so views from an earlier call are no longer used. The controller itself joins the
     * anchor only when show runs.
     */
    public void setAnchorView(ViewGroup view) {
    	mAnchor = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        removeAllViews();
        View v = createControllerView();
        addView(v, frameParams);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // After switching each existing control, updateButtonStates turns the unsupported ones
        // back off, so enabling never turns on a button the player reports it cannot use.
        if (mPauseButton != null) {
        	mPauseButton.setEnabled(enabled);
        }
        if (mNextButton != null) {
        	mNextButton.setEnabled(enabled);
        }
        if (mPrevButton != null) {
        	mPrevButton.setEnabled(enabled);
        }
        if (mProgress != null) {
        	mProgress.setEnabled(enabled);
        }
        updateButtonStates();
        super.setEnabled(enabled);
    }
    
    public boolean getIsFullScreen() {
    	return mFullScreen;
    }

    public void setFullScreen(boolean enabled) {
    	mFullScreen = enabled;
    }

    /**
     * The listeners are field initializers, so they exist once construction finishes and before
     * setAnchorView calls initViews.
     */
    private OnClickListener mPauseListener = new PlayPauseClickListener(this);

    private OnClickListener mNextListener = new NextClickListener(this);
    
    private OnTouchListener mNextTouchListener = new NextTouchListener(this);
    
    private OnClickListener mPrevListener = new PreviousClickListener(this);
    
    private OnTouchListener mPrevTouchListener = new PreviousTouchListener(this);
    
    private OnClickListener mExtraListener = new ExtraButtonClickListener(this);

    /**
     * Before setAnchorView, updatePausePlay returns early because mRoot is null, so the icon is
     * first set on the next show.
     */
    public void setMediaPlayer(PlayerControl player) {
    	mPlayer = player;
        updatePausePlay();
    }
}
