/*
 * Robolectric tests for the Chart, Video, Show, Discover and Search tabs of MainActivity. Each
 * test switches tab with its nav button, waits for the tab's rows to reach their card counts, and
 * clicks a card to check the activity it requests or the songs it queues in
 * MainActivity.musicService. The search tests submit a keyword through the editor action or an
 * Enter key, then check which result rows are shown or hidden. The static text helper reads a
 * TextView by id and is also used by the other test classes.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallerel.nhacsotv.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tabs beside Music load their rows from the stand-in server and open what their cards show.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void aChartSongQueuesThatChartFromThatSong() throws Exception {
        MainActivity main = Launch.home();
        main.findViewById(R.id.nav_chart).performClick();
        Launch.grid(main, R.id.music_grid_vn_chart, 5);
        Launch.grid(main, R.id.music_grid_us_chart, 4);
        HorizontalGridView korean = Launch.grid(main, R.id.music_grid_ko_chart, 3);

        // Korean chart card 1 queues the whole three-song chart and starts at index 1, not at the
        // first song.
        Launch.click(korean, 1);
        Launch.opened(main, PlayAudioActivity.class);
        Launch.pass(1500);
        assertEquals("Blue Night", MainActivity.musicService.getPlaylist().get(1).getName());
        assertEquals(3, MainActivity.musicService.getPlaylist().size());
        assertEquals(1, MainActivity.musicService.getCurrentIndex());
        assertTrue(MainActivity.musicService.isPlaying());
    }

    @Test
    public void aVideoOpensItsDetail() throws Exception {
        MainActivity main = Launch.home();
        main.findViewById(R.id.nav_video).performClick();
        Launch.grid(main, R.id.music_grid_highlight_video, 4);
        Launch.grid(main, R.id.music_grid_vn_video, 3);
        Launch.grid(main, R.id.music_grid_ko_video, 2);
        HorizontalGridView us = Launch.grid(main, R.id.music_grid_us_video, 2);

        Launch.click(us, 1);
        // US video card 1 requests the detail for video 7. The extra's default is 0, so a missing
        // extra would fail the check.
        assertEquals(7, Launch.asked(main, VideoDetailActivity.class).getIntExtra("videoid", 0));
    }

    @Test
    public void aShowOpensItsDetailAndAVideoOfItThePlayer() throws Exception {
        MainActivity main = Launch.home();
        main.findViewById(R.id.nav_show).performClick();
        Launch.grid(main, R.id.music_grid_highlight_show, 2);
        HorizontalGridView newest = Launch.grid(main, R.id.music_grid_newest_show, 3);

        // Newest-show card 0 opens Sing Along.
        Launch.click(newest, 0);
        Activity show = Launch.opened(main, TVShowDetailActivity.class);
        HorizontalGridView videos = Launch.grid(show, R.id.music_grid_relative_show_detail, 2);
        assertEquals("Sing Along", text(show, R.id.tv_show_name));
        assertEquals("Game show", text(show, R.id.tv_show_detail_kind));
        assertEquals(View.VISIBLE, show.findViewById(R.id.layout_show_detail_contain).getVisibility());

        // Clicking related video 1 passes position 1, which indexes into AppState.videoList,
        // together with the URL for video 11.
        Launch.click(videos, 1);
        Intent player = Launch.asked(show, VideoPlayerActivity.class);
        assertEquals(1, player.getIntExtra("position", -1));
        assertTrue(player.getStringExtra("videoUrl").endsWith("/media/videos/11"));
        assertEquals("Sing Along - Episode 2", AppState.videoList.get(1).getName());
    }

    @Test
    public void aTagOpensItsPlaylistsAndAPlaylistItsScreen() throws Exception {
        MainActivity main = Launch.home();
        main.findViewById(R.id.nav_discover).performClick();
        // Discover card 0 requests the tag screen for #Nhạc Trẻ.
        Launch.click(Launch.grid(main, R.id.music_grid_discover, 3), 0);
        Intent tag = Launch.asked(main, PlaylistTagActivity.class);
        assertEquals("#Nhạc Trẻ", tag.getStringExtra("tagname"));

        // The requested intent is started here by hand, because asked only returns it.
        Activity playlists = Launch.start(tag);
        HorizontalGridView grid = Launch.grid(playlists, R.id.music_grid_playlist_music_tag, 2);
        assertEquals("#Nhạc Trẻ", text(playlists, R.id.tv_playlist_music_tag));
        // Playlist card 1 of this tag requests playlist id 3.
        Launch.click(grid, 1);
        assertEquals(3, Launch.asked(playlists, PlaylistDetailActivity.class).getIntExtra("playlistid", 0));

        // Leaving before its playlists come is fine.
        Launch.close(Launch.start(tag));
        // 1500 ms pass after the close, so the load ends after the screen is gone; the test passes
        // as long as nothing throws.
        Launch.pass(1500);
    }

    @Test
    public void aSearchShowsTheRowsThatHaveHits() throws Exception {
        MainActivity main = Launch.home();
        EditText field = searchField(main);
        field.setText("Minh Anh");
        // IME_ACTION_SEARCH submits the keyword the same way the Enter key does below.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        Launch.grid(main, R.id.music_grid_song_search, 2);
        Launch.grid(main, R.id.music_grid_album_search, 1);
        Launch.grid(main, R.id.music_grid_video_search, 2);
        // Rows with no hits are hidden, here the playlists; the error text stays hidden while some
        // row has hits.
        assertEquals(View.GONE, main.findViewById(R.id.music_grid_playlist_search).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_error_search).getVisibility());

        field.setText("Phố Cũ");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Search results arrive asynchronously, so the test waits for the song row to drop to its
        // single hit.
        Launch.waitUntil(() -> ((HorizontalGridView) main.findViewById(R.id.music_grid_song_search)).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.music_grid_album_search).getVisibility());
    }

    @Test
    public void aKeywordWithNoHitsSaysSo() throws Exception {
        final MainActivity main = Launch.home();
        EditText field = searchField(main);
        // With no hits at all, the error text is shown and the whole results scroll is hidden.
        field.setText("zzz");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        Launch.waitUntil(() -> main.findViewById(R.id.tv_error_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.music_scroll_search).getVisibility());
    }

    /** Opens the Search tab and gives its search field. */
    private static EditText searchField(MainActivity main) {
        main.findViewById(R.id.nav_find).performClick();
        // 100 ms let the tab switch finish before the field is looked up.
        Launch.pass(100);
        return (EditText) main.findViewById(R.id.edt_search);
    }

    /**
     * Casts the view to TextView, so id must name a TextView in the activity's current layout. An
     * id that is missing gives a NullPointerException, and one for another view type gives a
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
