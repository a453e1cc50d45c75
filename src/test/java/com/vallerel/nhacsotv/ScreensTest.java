/*
 * Robolectric tests for the album, playlist, tag-playlist, video-detail and now-playing screens.
 * Each screen is opened from a home-screen card or started directly with an Intent extra. The
 * tests check the list it loads, the playback it starts, the history rows read back through
 * MediaDatabaseHelper, and the AppState fields it sets. assertTrackList is shared by the album and
 * playlist tests and expects three tracks, with Blue Night playing afterwards. Other tests
 * recreate screens from saved state, press play all while offline, and open a video id whose load
 * fails.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The album, playlist and video screens load what a card opened, and write it to the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void theAlbumScreenListsItsSongsAndPlaysTheFirstWhenNothingPlays() throws Exception {
        MainActivity main = Launch.home();
        // Album card 2 opens the album with id 3, the id checked in the history below.
        Launch.click(Launch.grid(main, R.id.music_grid_album_music, 4), 2);
        Activity album = Launch.opened(main, AlbumActivity.class);

        assertTrackList(album, "Seoul Nights", "Hana", "Blue Night - Hana");
        // Index 0 of the album history is the album just opened.
        assertEquals("3", new MediaDatabaseHelper(album).getAlbums().get(0).getId());
        // AppState.playlistTag records which kind of screen queued the current songs.
        assertEquals("album", AppState.playlistTag);
    }

    @Test
    public void thePlaylistScreenListsItsSongsAndPlaysTheFirstWhenNothingPlays() throws Exception {
        MainActivity main = Launch.home();
        // Playlist card 1 opens the playlist with id 2.
        Launch.click(Launch.grid(main, R.id.music_grid_playlist_music, 4), 1);
        Activity playlist = Launch.opened(main, PlaylistDetailActivity.class);

        assertTrackList(playlist, "K-Pop Hits", "TV Music", "Blue Night - Hana");
        // A pointer over a track focuses it.
        View track = ((RecyclerView) playlist.findViewById(R.id.list_song)).getChildAt(1);
        // The arguments are down time 0, event time 0, the action, x 1, y 1 and meta state 0;
        // marking the source as a mouse makes it a pointer hover.
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_ENTER, 1, 1, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);
        track.dispatchGenericMotionEvent(hover);
        assertTrue(track.isFocused());
        assertEquals("2", new MediaDatabaseHelper(playlist).getPlaylists().get(0).getId());
        assertEquals("playlist", AppState.playlistTag);
    }

    /**
     * Waits until the list shows three rows, then checks the header, the zero-padded track numbers
     * and the first row's "song - singer" title. After 1100 ms it checks that the engine holds
     * this screen's three songs, with Blue Night current and playing.
     */
    private static void assertTrackList(final Activity screen, String name, String by, String firstTrack) {
        final RecyclerView tracks = (RecyclerView) screen.findViewById(R.id.list_song);
        Launch.waitUntil(() -> tracks.getChildCount() == 3);
        assertEquals(name, TabsTest.text(screen, R.id.song_name));
        assertEquals(by, TabsTest.text(screen, R.id.singer_name));
        // Numbers are zero-padded to two digits: track 1 is "01. " and track 3 is "03. ".
        assertEquals("01. ", ((TextView) tracks.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("03. ", ((TextView) tracks.getChildAt(2).findViewById(R.id.tv_number)).getText().toString());
        assertEquals(firstTrack, ((TextView) tracks.getChildAt(0).findViewById(R.id.tv_songname)).getText().toString());

        Launch.pass(1100);
        assertEquals(3, MainActivity.musicService.getPlaylist().size());
        assertEquals("Blue Night", MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()).getName());
        assertTrue(MainActivity.musicService.isPlaying());
        // The lookup runs inside the progress bar's parent because the list rows also hold views
        // with id tv_songname, and a screen-wide findViewById could match a row instead of the
        // player panel.
        View panel = (View) screen.findViewById(R.id.progressBar).getParent();
        assertEquals("Blue Night", ((TextView) panel.findViewById(R.id.tv_songname)).getText().toString());
    }

    @Test
    public void theVideoScreenShowsTheVideoAndPlaysItWithItsRelatedOnes() throws Exception {
        MainActivity main = Launch.home();
        // Video card 2 opens the video with id 4, as the history and the player URL below confirm.
        Launch.click(Launch.grid(main, R.id.music_grid_video_music, 4), 2);
        final Activity video = Launch.opened(main, VideoDetailActivity.class);
        // The detail content becomes visible only once the video has loaded.
        Launch.waitUntil(() -> video.findViewById(R.id.layout_video_detail_contain).getVisibility() == View.VISIBLE);

        assertEquals("Blue Night (MV)", TabsTest.text(video, R.id.tv_video_name));
        assertEquals("Hana", TabsTest.text(video, R.id.tv_singer_name));
        assertEquals("2210 likes", TabsTest.text(video, R.id.tv_video_detail_like));
        assertEquals("2026-11-05", TabsTest.text(video, R.id.tv_video_detail_date));
        // The related row holds one card, and the play button takes the first focus for the
        // remote.
        Launch.grid(video, R.id.music_grid_relative_video_detail, 1);
        assertTrue(video.findViewById(R.id.btn_play).isFocused());
        assertEquals("4", new MediaDatabaseHelper(video).getVideos().get(0).getId());

        video.findViewById(R.id.btn_play).performClick();
        // The player is only requested here; its extras carry the media URL for id 4 and a "title
        // - singer" name.
        Intent player = Launch.asked(video, VideoPlayerActivity.class);
        assertTrue(player.getStringExtra("videoUrl").endsWith("/media/videos/4"));
        assertEquals("Blue Night (MV) - Hana", player.getStringExtra("videoName"));
        // AppState.videoList is filled with the related videos, so its first entry is First Snow
        // (MV), not the video that was opened.
        assertEquals("First Snow (MV)", AppState.videoList.get(0).getName());
    }

    @Test
    public void aScreenMadeAgainFromItsSavedStateShowsItsContentAgain() throws Exception {
        MainActivity main = Launch.home();
        // Album id 3 and playlist id 2 go in as int extras, the same ones the card clicks above
        // open.
        for (Intent intent : new Intent[] {new Intent(main, AlbumActivity.class).putExtra("albumid", 3),
                new Intent(main, PlaylistDetailActivity.class).putExtra("playlistid", 2)}) {
            Activity screen = Launch.start(intent);
            listsThreeTracks(screen);
            // Recreating the screen, as after a configuration change, must still end with three
            // tracks shown.
            screen = Launch.recreate(screen);
            listsThreeTracks(screen);
            Launch.close(screen);
        }
        // The tag screen is recreated 600 ms after start and must again fill a grid of two
        // playlists.
        Activity tag = Launch.start(new Intent(main, PlaylistTagActivity.class).putExtra("tagid", 1).putExtra("tagname", "#Nhạc Trẻ"));
        Launch.grid(tag, R.id.music_grid_playlist_music_tag, 2);
        Launch.pass(600);
        tag = Launch.recreate(tag);
        Launch.grid(tag, R.id.music_grid_playlist_music_tag, 2);
        Launch.close(tag);
        // The now-playing screen, made again right after starting, still shows the engine's
        // current song: Blue Night, which the album screen above started.
        Activity nowPlaying = Launch.recreate(Launch.start(new Intent(main, PlayAudioActivity.class)));
        assertEquals("Blue Night", TabsTest.text(nowPlaying, R.id.tv_songname));
        Launch.close(nowPlaying);
    }

    private static void listsThreeTracks(Activity screen) {
        final RecyclerView tracks = (RecyclerView) screen.findViewById(R.id.list_song);
        Launch.waitUntil(() -> tracks.getChildCount() == 3);
    }

    @Test
    public void playAllBeforeTheListLoadedDoesNothing() throws Exception {
        MainActivity main = Launch.home();
        // Offline, neither list can load, so play all is pressed on an empty list right after
        // start.
        Launch.online(false);
        for (Intent intent : new Intent[] {new Intent(main, AlbumActivity.class).putExtra("albumid", 3),
                new Intent(main, PlaylistDetailActivity.class).putExtra("playlistid", 2)}) {
            Launch.start(intent).findViewById(R.id.btn_play_all).performClick();
        }
        Launch.pass(1100);
        // Even after 1100 ms, nothing has started playing.
        assertFalse(MainActivity.musicService.isPlaying());
    }

    @Test
    public void aScreenWhoseLoadFailsSaysSo() throws Exception {
        MainActivity main = Launch.home();
        // Video id 99 fails to load: the error text appears and the content stays GONE.
        final Activity video = Launch.start(new Intent(main, VideoDetailActivity.class).putExtra("videoid", 99));
        Launch.waitUntil(() -> video.findViewById(R.id.tv_error_video_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, video.findViewById(R.id.layout_video_detail_contain).getVisibility());
    }
}
