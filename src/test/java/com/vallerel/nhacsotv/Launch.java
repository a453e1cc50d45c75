/*
 * Gives the Robolectric tests a device to run on. home() resets the static state that a new
 * process would not carry, starts the local ApiServer and the music service, and follows the
 * launcher activity on to MainActivity. Every activity is started through controller(), which
 * records its ActivityController in a map keyed by the activity, so that close() and recreate()
 * can later drive that same activity's lifecycle. Waiting always means advancing the paused main
 * looper in steps of 10 ms, so posted callbacks and media player events run on the test thread.
 * Playback runs on ShadowMediaPlayer, which is given the server's stream durations and watched by
 * a create listener that keeps the last player and a player budget.
 */
package com.vallerel.nhacsotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.vallerel.nhacsotv.api.ApiEndpoints;
import com.vallerel.nhacsotv.service.MusicService;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.ExitDialogHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.ApiServer;

/**
 * The device's part for the tests and the start command: starts activities and the music service
 * the way the system does for the app, gives the media player the stand-in server's streams, and
 * runs the main looper until the app has done what is waited for.
 */
final class Launch {
    /**
     * Static, so one server serves every test in the JVM; serve() starts it only while it is still
     * null.
     */
    private static ApiServer server;
    /**
     * Set by the create listener each time the app makes a player; buffered() and failed() act on
     * this player.
     */
    private static MediaPlayer lastPlayer;
    /**
     * Starts each serve() at Integer.MAX_VALUE and is lowered by unreachable(); tests read it
     * afterwards to count how many players the app made.
     */
    static int playersLeft;
    /**
     * Holds activities that were started here and not yet closed. close() and recreate() remove
     * their entry, so calling either twice on the same activity throws a NullPointerException.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Launch() {
    }

    /**
     * Starts the stand-in API server once, points the app at it and makes its streams playable.
     */
    static ApiServer serve() throws IOException {
        if (server == null) {
            server = ApiServer.start(0, "stubs/server/catalog.json");
        }
        // Set on every call, even when the server was already running, because the URL lives in a
        // static field of the app.
        ApiEndpoints.baseUrl = server.apiUrl();
        // Undoes a budget that an earlier test lowered through unreachable().
        playersLeft = Integer.MAX_VALUE;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // Compares, then decrements: with playersLeft at 2 the first two creations pass, and
            // the third sees 0 and fails.
            if (playersLeft-- == 0) {
                throw new AssertionError("one player too many");
            }
            lastPlayer = player;
        });
        // Each stream URL is registered with its duration in ms (the map's value) and a
        // preparation delay of 0, so the shadow player reports that duration for the URL.
        for (Map.Entry<String, Integer> stream : server.streams().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream.getKey()),
                    new ShadowMediaPlayer.MediaInfo(stream.getValue(), 0));
        }
        return server;
    }

    /**
     * Forgets what an earlier run left in the app's static state, as a new process would.
     */
    static void freshProcess() {
        // Frames come as time passes, so running animations do not move the clock by themselves.
        ShadowChoreographer.setPaused(true);
        // Controllers left by an earlier test belong to activities that no longer run, so the map
        // is emptied first.
        controllers.clear();
        // The fields below go back to the values a newly loaded class would hold; repeat and
        // shuffle, which tests set directly, would otherwise carry over to the next test.
        MainActivity.musicService = null;
        MainActivity.connected = false;
        MainActivity.fragmentManager = null;
        AppState.clear();
        AppState.selectedTab = 0;
        AppState.playlistTag = "playlist";
        AppState.exitConfirmed = false;
        MusicService.playlist = null;
        MusicService.currentIndex = 0;
        MusicService.shuffleEnabled = false;
        MusicService.repeatEnabled = false;
        MusicService.paused = false;
        VideoPlayerActivity.player = null;
        VideoPlayerActivity.mediaController = null;
        // exitDialog is a private static field of ExitDialogHelper, so it is cleared by
        // reflection.
        ReflectionHelpers.setStaticField(ExitDialogHelper.class, "exitDialog", null);
    }

    /**
     * A fresh start from the launcher against the stand-in server, up to the home screen with its
     * Music tab filled.
     */
    static MainActivity home() throws Exception {
        // The order matters: static state is reset before the server and the service are set up,
        // and the service's binder is registered before any activity binds to it.
        freshProcess();
        serve();
        musicService();
        // The launcher activity must ask for the next screen, and that screen must be MainActivity
        // or the cast on return fails.
        final Activity main = awaitNext(fromLauncher());
        // The Music tab's scroll view is visible only once its content has loaded, which is why
        // home() waits for it.
        waitUntil(() -> main.findViewById(R.id.music_scroll_music).getVisibility() == View.VISIBLE);
        return (MainActivity) main;
    }

    /**
     * The grid, once its adapter has the given number of items laid out.
     */
    static HorizontalGridView grid(final Activity activity, final int id, final int items) {
        // The wait needs the exact item count and at least one laid-out child, so a row that is
        // still loading, or that holds a different number of items, ends in a timeout.
        waitUntil(() -> {
            HorizontalGridView grid = (HorizontalGridView) activity.findViewById(id);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == items && grid.getChildCount() > 0;
        });
        return (HorizontalGridView) activity.findViewById(id);
    }

    /**
     * Clicks the item at the position, as the remote's OK does.
     */
    static void click(RecyclerView list, int position) {
        // Scrolling first makes the card a child of the grid, and the 20 ms let the layout pass
        // run so the holder lookup can find it.
        list.scrollToPosition(position);
        pass(20);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs at once what the click posted, without advancing the clock.
        settle();
    }


    /**
     * Connects or disconnects the device's network.
     */
    static void online(boolean connected) {
        // Wi-Fi and mobile both get the same NetworkInfo, and the active network is null while
        // offline, so every way the app checks the connection sees the same state.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        network.setActiveNetworkInfo(connected ? info : null);
    }

    /**
     * Creates the music service, as the system does when the app starts it, so that binding to it
     * hands over its binder.
     */
    static MusicService musicService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
        // startCommand passes flags 0 and start id 1. The binder from onBind is then registered
        // for the service's component, so a bindService call for that component connects with this
        // instance's binder.
        MusicService service = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(intent));
        return service;
    }

    /**
     * The launcher's MAIN intent, for the activity the manifest names for it.
     */
    static Intent launcherIntent() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is resolved from the manifest through the package manager; if none
        // is declared, found is null and the next line throws.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        return launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
    }

    static Activity fromLauncher() throws ClassNotFoundException {
        return start(launcherIntent());
    }

    /**
     * Runs the looper until the activity asks for another one, and starts that one.
     */
    static Activity awaitNext(final Activity from) throws ClassNotFoundException {
        // A one-element array lets the lambda hand out the intent. getNextStartedActivity removes
        // the intent it returns, so the intent has to be kept at the moment it appears.
        final Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(asked[0]);
    }

    /**
     * The intent the activity last asked to start, which must be for the given screen.
     */
    static Intent asked(Activity from, Class<? extends Activity> screen) {
        // Reading the intent removes it from the shadow's record, so the same intent is never
        // returned twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", was " + intent);
        }
        return intent;
    }

    /**
     * Starts the screen that the activity asked for, which must be the given one.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity from, Class<T> screen) throws ClassNotFoundException {
        // The unchecked cast holds because asked has already matched the intent's class name
        // against the screen.
        return (T) start(asked(from, screen));
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        return controller(intent).get();
    }

    static ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
        return controller(intent, null);
    }

    /**
     * Saves the activity's state and destroys it, then makes it again from that state, as the
     * system does after a configuration change.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) throws ClassNotFoundException {
        Bundle state = new Bundle();
        // Removing the entry first keeps the destroyed activity out of the map; the new activity
        // is then built from the same intent and the saved Bundle, and controller() registers it.
        controllers.remove(activity).pause().saveInstanceState(state).stop().destroy();
        return (T) controller(activity.getIntent(), state).get();
    }

    /**
     * Creates, starts and resumes the activity the intent names, from the saved state if one is
     * given, then puts back the default uncaught-exception handler that the app's screens replace
     * with one that ends the process.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> controller(Intent intent, Bundle state) throws ClassNotFoundException {
        // The class is read from the intent's component, so the intent must name its class
        // explicitly; an implicit intent has no component and this line throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The handler is saved before setup because the screen's onCreate replaces it; putting it
        // back after setup makes a crash surface as a test failure.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // setup() creates, starts, resumes and shows the activity; with a Bundle it also restores
        // the saved state from it.
        ActivityController<? extends Activity> controller = state == null ? Robolectric.buildActivity(type, intent).setup()
                : Robolectric.buildActivity(type, intent).setup(state);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        controllers.put(controller.get(), controller);
        // Runs what the new activity posted during startup before the caller goes on.
        settle();
        return controller;
    }

    /**
     * Lets the playing song run to its end.
     */
    static void endOfTrack() {
        // Seeks to 50 ms before the end and lets 200 ms pass, so the shadow player reaches the end
        // and the completion handling runs; a duration of 187000 gives a seek to 186950.
        MainActivity.musicService.seekTo(MainActivity.musicService.getDuration() - 50);
        pass(200);
    }

    /**
     * The stream that started last reports how much of it is buffered, as the media framework
     * does while it downloads.
     */
    static void buffered(int percent) {
        // MediaPlayer keeps this listener in a private field, so it is read by reflection and
        // called directly; if the app set no listener, the call throws a NullPointerException.
        MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(lastPlayer, "mOnBufferingUpdateListener");
        listener.onBufferingUpdate(lastPlayer, percent);
    }

    /**
     * The stream that started last fails, as the media framework reports a lost connection.
     */
    static void failed() {
        // Calls the app's error listener on the last player with MEDIA_ERROR_UNKNOWN and an extra
        // of 0; some player must have been created before this is called.
        shadowOf(lastPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }

    /**
     * From now on the stream can't be reached, and the app may make only the given number of
     * players more: one on top of them fails the test, where players made without end would hang
     * it.
     */
    static void unreachable(String url, int players) {
        // From now on every player given this URL as its data source gets the IOException. The
        // budget is set after that, so only players made from here on count against it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
        playersLeft = players;
    }

    /**
     * Presses and releases a key of the remote as the system delivers it: to the activity, and
     * when nothing takes a D-pad key, the focus moves that way. The app then has the time until a
     * hand can press the next key.
     */
    static void press(Activity activity, int keyCode) {
        press(activity::dispatchKeyEvent, activity.getWindow(), keyCode);
    }

    static void press(Dialog dialog, int keyCode) {
        press(dialog::dispatchKeyEvent, dialog.getWindow(), keyCode);
    }

    private static void press(Predicate<KeyEvent> window, Window focus, int keyCode) {
        // DOWN and then UP are sent to the window callback; focus is moved only on a DOWN that
        // nothing handled.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            boolean handled = window.test(new KeyEvent(action, keyCode));
            View focused = focus.getDecorView().findFocus();
            // Keys other than the four D-pad arrows map to 0, and 0 skips the focus search below.
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                    : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
            if (!handled && action == KeyEvent.ACTION_DOWN && focused != null && direction != 0) {
                // At an edge focusSearch can return null, and then focus stays where it is.
                View next = focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
        }
        // No hand presses the next key in the same frame.
        pass(50);
    }

    /**
     * Leaves the activity and destroys it, as the system does with one the user left.
     */
    static void close(Activity activity) {
        // Closing an activity that is not in the map, or one already closed, throws a
        // NullPointerException.
        controllers.remove(activity).pause().stop().destroy();
    }

    /**
     * Runs what the main looper has due now.
     */
    static void settle() {
        // idle runs only tasks already due at the looper's current time and never moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the given time pass on the main looper, ten milliseconds at a time, so that what its
     * tasks post for later in that time runs too.
     */
    static void pass(long millis) {
        // The time passes in steps of at most 10 ms, with a shorter last step: pass(25) idles for
        // 10, 10 and 5 ms, and pass(0) does nothing.
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - passed)));
        }
    }

    /**
     * Lets time pass on the main looper, where Volley and Glide deliver their results, until the
     * condition holds.
     */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is on the real clock, not the looper's, so a condition that never holds
        // fails after 20 seconds of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pass(10);
            try {
                // The real sleep gives background threads time to post their results to the main
                // looper before the condition is checked again.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
