/*
 * Robolectric tests of leaving the app and of making the home screen again. Exiting must close the
 * dialog, finish the activity, leave no receiver registered, unbind and stop MusicService, and
 * clear static state. A home screen recreated from saved state, or started anew, must show the tab
 * that was open exactly once, and switching tabs must still work.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.vallerel.nhacsotv.fragment.ChartFragment;
import com.vallerel.nhacsotv.fragment.MusicFragment;
import com.vallerel.nhacsotv.service.MusicService;
import com.vallerel.nhacsotv.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exit dialog closes the app or goes away; a home screen made again shows the tab that was
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAndRestoreTest {

    @Test
    public void theExitDialogClosesTheAppOrGoesAway() throws Exception {
        MainActivity main = Launch.home();
        // The menu key opens the exit dialog, and ShadowDialog returns the newest dialog.
        Launch.press(main, KeyEvent.KEYCODE_MENU);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_exit_close).performClick();
        assertFalse(dialog.isShowing());
        // Close only hides the dialog, and the activity keeps running.
        assertFalse(main.isFinishing());

        Launch.press(main, KeyEvent.KEYCODE_MENU);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit_ok).performClick();
        assertTrue(main.isFinishing());
        // The app-level checks below run after Launch.close has taken the activity through
        // teardown.
        Launch.close(main);
        // No receiver may stay registered, the one service connection must be unbound, and
        // MusicService must be the next stopped service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertEquals(MusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Static state is checked too: the cached home feed is gone and MainActivity no longer
        // counts as connected.
        assertNull(AppState.homeFeed);
        assertFalse(MainActivity.connected);
    }

    /**
     * Closes the old home screen, starts a new one from an Intent and lets it load.
     */
    private static MainActivity again(MainActivity main) throws Exception {
        Launch.close(main);
        MainActivity restored = (MainActivity) Launch.start(new Intent(main, MainActivity.class));
        Launch.pass(500);
        return restored;
    }

    private static int shown(MainActivity main, Class<?> tab) {
        int count = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Counts only visible fragments of the class, so a duplicate visible tab gives 2.
            count += tab.isInstance(fragment) && fragment.isVisible() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aHomeScreenMadeAgainFromItsSavedStateStillExits() throws Exception {
        // Recreated from saved state, the screen must still release everything on exit, and here
        // no bound connection may remain at all.
        MainActivity main = Launch.recreate(Launch.home());
        Launch.press(main, KeyEvent.KEYCODE_MENU);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_ok).performClick();
        Launch.close(main);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertEquals(MusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(MainActivity.connected);
    }

    @Test
    public void aHomeScreenMadeAgainShowsTheChartTabAndStillOpensMusic() throws Exception {
        MainActivity main = Launch.home();
        main.findViewById(R.id.nav_chart).performClick();
        // The chart grid is loaded before the screen is made again, so the restored screen is
        // compared against a loaded tab.
        Launch.grid(main, R.id.music_grid_vn_chart, 5);

        final MainActivity restored = again(main);
        Launch.grid(restored, R.id.music_grid_vn_chart, 5);
        // Exactly one visible ChartFragment, so restoring must not add a second copy beside the
        // old one.
        assertEquals(1, shown(restored, ChartFragment.class));
        restored.findViewById(R.id.nav_music).performClick();
        // Switching to music must show one music tab and hide the chart tab.
        Launch.waitUntil(() -> shown(restored, MusicFragment.class) == 1 && shown(restored, ChartFragment.class) == 0);
    }

    @Test
    public void aHomeScreenMadeAgainOnMusicShowsOneMusicTab() throws Exception {
        final MainActivity restored = again(Launch.home());
        Launch.grid(restored, R.id.music_grid_song_music, 12);
        assertEquals(1, shown(restored, MusicFragment.class));
        // Only one fragment exists, so restoring on the music tab creates no other tab.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().size());
    }
}
