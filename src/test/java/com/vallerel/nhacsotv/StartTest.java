/*
 * Robolectric tests of app start-up from the launcher: the splash screen either loads the home
 * feed and hands over to MainActivity, or shows a retry panel. Before each test, setUp calls
 * Launch.freshProcess, Launch.serve and Launch.musicService. A load fails either because
 * ApiEndpoints.baseUrl points at a port with nothing listening, or because Launch.online(false)
 * reports the device offline.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vallerel.nhacsotv.api.ApiEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import stubserver.ApiServer;

/**
 * The start: the splash loads the home feed and opens the home screen, or offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept so that a test which first points the app at a closed port can restore
     * ApiEndpoints.baseUrl to server.apiUrl().
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
        server = Launch.serve();
        Launch.musicService();
    }

    @Test
    public void theSplashLoadsTheHomeFeedAndOpensTheMusicTab() throws Exception {
        Activity splash = Launch.fromLauncher();
        // awaitNext yields the activity the splash started; the splash finishes once it hands
        // over.
        final Activity main = Launch.awaitNext(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());

        Launch.waitUntil(() -> main.findViewById(R.id.music_scroll_music).getVisibility() == View.VISIBLE);
        // The Music tab's five rows hold 4, 4, 4, 12 and 4 cards, and the Music nav button keeps
        // focus.
        Launch.grid(main, R.id.music_grid_promotion_music, 4);
        Launch.grid(main, R.id.music_grid_playlist_music, 4);
        Launch.grid(main, R.id.music_grid_album_music, 4);
        Launch.grid(main, R.id.music_grid_song_music, 12);
        Launch.grid(main, R.id.music_grid_video_music, 4);
        assertTrue(main.findViewById(R.id.nav_music).isFocused());
        // The dock shows the first song of the feed's promotion playlist, queued in the service.
        assertEquals("Mưa Chiều - Minh Anh", ((TextView) main.findViewById(R.id.dock_title)).getText().toString());
        assertEquals(6, MainActivity.musicService.getPlaylist().size());
    }

    @Test
    public void whenTheLoadFailsRetryLoadsAgainAndGoesOnToTheHomeScreen() throws Exception {
        // Binding port 0 picks a free port. try-with-resources closes the socket before the splash
        // starts, so connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiEndpoints.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        }
        final Activity splash = Launch.fromLauncher();
        Launch.waitUntil(() -> splash.findViewById(R.id.layout_internet).getVisibility() == View.VISIBLE);
        // While the retry panel shows, the logo is hidden and the retry button takes focus.
        assertEquals(View.GONE, splash.findViewById(R.id.imgSplash_Logo).getVisibility());
        assertTrue(splash.findViewById(R.id.btn_try).isFocused());

        ApiEndpoints.baseUrl = server.apiUrl();
        splash.findViewById(R.id.btn_try).performClick();
        // A retry shows the logo again at once, before the new load has finished.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgSplash_Logo).getVisibility());
        assertTrue(Launch.awaitNext(splash) instanceof MainActivity);
    }

    @Test
    public void offlineRetryWaitsForAConnection() throws Exception {
        Launch.online(false);
        Activity splash = Launch.fromLauncher();
        // Offline, the retry panel is already visible right after launch, without waiting.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_internet).getVisibility());
        assertTrue(splash.findViewById(R.id.btn_try).isFocused());

        // Retrying while still offline starts nothing, even after 2000 ms, and leaves the panel
        // shown.
        splash.findViewById(R.id.btn_try).performClick();
        Launch.pass(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_internet).getVisibility());

        Launch.online(true);
        splash.findViewById(R.id.btn_try).performClick();
        assertTrue(Launch.awaitNext(splash) instanceof MainActivity);
    }
}
