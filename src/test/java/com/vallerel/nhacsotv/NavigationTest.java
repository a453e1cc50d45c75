/*
 * Checks how the remote moves focus on the home screen. For each nav button, OK opens its tab and
 * keeps focus on the button, and a second OK moves focus into the tab's content. RIGHT on a nav
 * button also opens its tab; LEFT at the start of a row and BACK from the content both return to
 * the nav, and BACK on the nav shows the exit dialog. Offline, a nav click keeps the Music tab and
 * shows a toast. Keys are sent through Launch.press, which adds the framework's focus move for
 * D-pad keys that nothing handled.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The remote moves between the nav column and the tabs' content.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * NAV and CONTENT are parallel arrays: CONTENT[i] is the view that must show, and then take
     * focus, for NAV[i]'s tab.
     */
    private static final int[] NAV = {R.id.nav_find, R.id.nav_music, R.id.nav_show, R.id.nav_video,
            R.id.nav_chart, R.id.nav_discover, R.id.nav_history};
    private static final int[] CONTENT = {R.id.edt_search, R.id.music_grid_promotion_music, R.id.music_grid_newest_show,
            R.id.music_grid_highlight_video, R.id.music_grid_vn_chart, R.id.music_grid_discover, R.id.music_grid_playlist_history};

    @Test
    public void okOnANavButtonOpensItsTabAndOkOnItsOpenTabMovesFocusIntoIt() throws Exception {
        final MainActivity main = Launch.home();
        // A playlist in the history gives the History tab its first row.
        Launch.close(Launch.start(new Intent(main, PlaylistDetailActivity.class).putExtra("playlistid", 2)));

        for (int i = 0; i < NAV.length; i++) {
            final View nav = main.findViewById(NAV[i]);
            final int content = CONTENT[i];
            nav.requestFocus();
            Launch.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
            Launch.waitUntil(() -> {
                View tab = main.findViewById(content);
                // The search EditText has no children to wait for, so it counts as ready once it
                // is shown; the grids need at least one child.
                return tab != null && tab.isShown() && (tab instanceof EditText || ((ViewGroup) tab).getChildCount() > 0);
            });
            // The first OK opens the tab but leaves focus on the button, which is now marked
            // selected.
            assertTrue(nav.isFocused());
            assertTrue(nav.isSelected());

            Launch.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
            // The second OK on the open tab's button moves focus into the content view.
            Launch.waitUntil(() -> main.findViewById(content).hasFocus());
        }
    }

    @Test
    public void rightOpensATabLeavingFocusOnTheNavAndLeftOrBackBringsItBack() throws Exception {
        final MainActivity main = Launch.home();
        final View nav = main.findViewById(R.id.nav_video);
        nav.requestFocus();
        Launch.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        final HorizontalGridView row = Launch.grid(main, R.id.music_grid_highlight_video, 4);
        // RIGHT opens the tab just as OK does, and focus stays on the nav button.
        assertTrue(nav.isFocused());

        // LEFT at the start of a row goes back to the nav; elsewhere it moves along the row.
        Launch.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Launch.waitUntil(row::hasFocus);
        // At position 0 of the row, LEFT returns to the nav button and leaves it selected.
        Launch.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(nav.isFocused());
        assertTrue(nav.isSelected());
        Launch.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Launch.waitUntil(row::hasFocus);
        Launch.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        Launch.pass(100);
        // RIGHT inside the row moves the selection from 0 to 1.
        assertEquals(1, row.getSelectedPosition());
        Launch.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row.hasFocus());
        assertEquals(0, row.getSelectedPosition());

        // BACK from the content goes to the tab's nav button, and from the nav asks to exit.
        Launch.press(main, KeyEvent.KEYCODE_BACK);
        assertTrue(nav.isFocused());
        // No exit dialog is showing yet, whether none was made or one exists but is hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Launch.press(main, KeyEvent.KEYCODE_BACK);
        // The second BACK, on the nav, must show a dialog; getLatestDialog() is null if none was
        // made, and then this line throws.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineATabAsksForAConnection() throws Exception {
        MainActivity main = Launch.home();
        Launch.online(false);
        main.findViewById(R.id.nav_chart).performClick();
        // The 500 ms give the click's posted work time to run before the toast, the button's
        // selected state and the Music tab are checked.
        Launch.pass(500);
        assertEquals(main.getString(R.string.please_connect_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(main.findViewById(R.id.nav_chart).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.music_scroll_music).getVisibility());
    }
}
