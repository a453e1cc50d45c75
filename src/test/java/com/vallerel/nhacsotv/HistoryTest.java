/*
 * Drives the app through Launch against the local ApiServer and checks what the History tab shows.
 * The first test plays two songs from the Music tab's song row and opens a playlist, an album and
 * a video screen. The History tab must then list each of them with its stored singers, newest
 * first, and clicking a history card must ask for the right screen or replay the song. The second
 * test writes 25 songs straight into MediaDatabaseHelper and checks that only the 20 newest
 * remain.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.View;
import android.widget.TextView;

import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The History tab shows what was played and opened, newest first, and opens or plays it again.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * The card at the position must already be laid out; otherwise the holder lookup returns null
     * and this throws a NullPointerException.
     */
    private static String singer(HorizontalGridView row, int position) {
        return ((TextView) row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.singer_name)).getText().toString();
    }

    @Test
    public void theHistoryShowsWhatWasPlayedAndOpenedAndOpensItAgain() throws Exception {
        final MainActivity main = Launch.home();
        HorizontalGridView songs = Launch.grid(main, R.id.music_grid_song_music, 12);
        // The two plays are 100 ms apart so that their timestamps differ and newest-first has one
        // order: the song clicked second, at position 2, must head the History row.
        Launch.click(songs, 1);
        Launch.pass(100);
        Launch.click(songs, 2);
        Activity playlist = Launch.start(new Intent(main, PlaylistDetailActivity.class).putExtra("playlistid", 2));
        // The check polls the database until the playlist is recorded, so the screen is never
        // closed before its history entry exists; the album and video below are handled the same
        // way.
        Launch.waitUntil(() -> !new MediaDatabaseHelper(main).getPlaylists().isEmpty());
        Launch.close(playlist);
        Activity album = Launch.start(new Intent(main, AlbumActivity.class).putExtra("albumid", 3));
        Launch.waitUntil(() -> !new MediaDatabaseHelper(main).getAlbums().isEmpty());
        Launch.close(album);
        Activity video = Launch.start(new Intent(main, VideoDetailActivity.class).putExtra("videoid", 4));
        Launch.waitUntil(() -> !new MediaDatabaseHelper(main).getVideos().isEmpty());
        Launch.close(video);

        // Each grid wait also checks the row's item count: two songs, and one album, one video and
        // one playlist.
        main.findViewById(R.id.dock_history).performClick();
        HorizontalGridView playedSongs = Launch.grid(main, R.id.music_grid_song_history, 2);
        HorizontalGridView albums = Launch.grid(main, R.id.music_grid_album_history, 1);
        HorizontalGridView videos = Launch.grid(main, R.id.music_grid_video_history, 1);
        HorizontalGridView playlists = Launch.grid(main, R.id.music_grid_playlist_history, 1);
        // The song clicked last comes first, and its several singers are stored as one
        // comma-joined string.
        assertEquals("Minh Anh, Quang Huy", singer(playedSongs, 0));
        assertEquals("Bảo Ngọc", singer(playedSongs, 1));
        assertEquals("Hana", singer(albums, 0));
        assertEquals("Hana", singer(videos, 0));
        assertEquals("Tv Music", singer(playlists, 0));

        // A click here only asks for a screen. Launch.asked takes that intent off the shadow's
        // record, so each click is paired with exactly one asked call before the next click.
        Launch.click(playlists, 0);
        assertEquals(2, Launch.asked(main, PlaylistDetailActivity.class).getIntExtra("playlistid", 0));
        Launch.click(albums, 0);
        assertEquals(3, Launch.asked(main, AlbumActivity.class).getIntExtra("albumid", 0));
        Launch.click(videos, 0);
        assertEquals(4, Launch.asked(main, VideoDetailActivity.class).getIntExtra("videoid", 0));

        // Playing a song again keeps the singers stored with it, and the dock and the queue show them.
        Launch.click(playedSongs, 1);
        // Unlike the screens above, the player is really started. The 1100 ms that follows lets
        // its queue grid fill and the dock title update.
        PlayAudioActivity nowPlaying = Launch.opened(main, PlayAudioActivity.class);
        Launch.pass(1100);
        // The queue is the two-song history row at the time of the click, and the replayed song
        // keeps its index of 1.
        assertEquals("Bảo Ngọc", singer(Launch.grid(nowPlaying, R.id.music_grid_audio_player, 2), 1));
        assertEquals("Phố Cũ", MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()).getName());
        assertTrue(MainActivity.musicService.isPlaying());
        Launch.waitUntil(() -> TabsTest.text(main, R.id.dock_title).equals("Phố Cũ - Bảo Ngọc"));
        // Replaying moves the song to the top of the history: index 0 is now id "2", the song that
        // sat at position 1 before.
        Song replayed = new MediaDatabaseHelper(main).getSongs().get(0);
        assertEquals("2", replayed.getId());
        assertEquals("Bảo Ngọc", replayed.getSingersHistory());
    }

    @Test
    public void theHistoryKeepsTheTwentyNewestSongs() throws Exception {
        MainActivity main = Launch.home();
        MediaDatabaseHelper history = new MediaDatabaseHelper(main);
        // Ids run from 100 to 124, 25 songs in all, written straight through the database helper
        // without any playback.
        for (int id = 100; id < 125; id++) {
            Song song = new Song();
            song.setId(String.valueOf(id));
            song.setName("Song " + id);
            song.setSingersHistory("Singer " + id);
            history.insertSong(song, main);
            // Plays come apart in real time: each is stamped with the clock's milliseconds.
            Thread.sleep(3);
        }

        // Only songs are in the history, so the album row stays hidden (GONE) while the song row
        // fills to its limit of 20.
        main.findViewById(R.id.nav_history).performClick();
        HorizontalGridView songs = Launch.grid(main, R.id.music_grid_song_history, 20);
        assertEquals(View.GONE, main.findViewById(R.id.music_grid_album_history).getVisibility());
        assertEquals("Singer 124", singer(songs, 0));
        // Twenty of the 25 songs are kept and the five oldest, 100 to 104, are dropped, so index
        // 19, the twentieth newest, is 124 - 19 = 105.
        assertEquals(20, history.getSongCount());
        assertEquals("105", history.getSongs().get(19).getId());
    }
}
