/*
 * Tests MusicService through the Music tab's song row. Each test starts the app with Launch.home()
 * and clicks a card, which sets the twelve-song queue and the current index. It then drives the
 * service with endOfTrack(), failed(), unreachable() and online(), and checks the index, whether
 * it is playing and what history it records. Repeat and shuffle are static MusicService fields set
 * directly by the tests, and freshProcess() clears them for the next test.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.vallerel.nhacsotv.database.MediaDatabaseHelper;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The music service plays the queue a click sets, moves through it and records what it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicEngineTest {

    /**
     * The click makes the whole twelve-song row the queue, with the clicked position as the
     * current index.
     */
    private static MusicService playSongRow(int position) throws Exception {
        MainActivity main = Launch.home();
        Launch.click(Launch.grid(main, R.id.music_grid_song_music, 12), position);
        return MainActivity.musicService;
    }

    @Test
    public void aClickedQueuePlaysOnAndWrapsAfterItsLastSong() throws Exception {
        MusicService music = playSongRow(10);
        Launch.pass(100);
        assertEquals(10, music.getCurrentIndex());
        assertTrue(music.isPlaying());
        // 187000 ms is the duration registered for this song's stream when serve() read the
        // server's streams.
        assertEquals(187000, music.getDuration());

        Launch.endOfTrack();
        assertEquals(11, music.getCurrentIndex());
        assertTrue(music.isPlaying());
        Launch.endOfTrack();
        // The index runs from 11 back to 0, so the queue wraps around after its last song.
        assertEquals(0, music.getCurrentIndex());
        assertTrue(music.isPlaying());

        List<String> played = new ArrayList<>();
        for (Song song : new MediaDatabaseHelper(music).getSongs()) {
            played.add(song.getId() + " " + song.getSingersHistory());
        }
        // Newest first: playing indices 10, 11 and 0 recorded ids 11, 12 and 1, each with its
        // singers.
        assertEquals("[1 Minh Anh, 12 Ella Grey, 11 The Lanterns]", played.toString());
    }

    @Test
    public void repeatReplaysTheSongAndShuffleJumpsAround() throws Exception {
        MusicService music = playSongRow(4);
        Launch.pass(100);
        MusicService.repeatEnabled = true;
        Launch.endOfTrack();
        assertEquals(4, music.getCurrentIndex());
        assertTrue(music.isPlaying());
        // Repeat keeps index 4 and starts the song again: 200 ms after the seek, the position is
        // back under 1000 ms.
        assertTrue(music.getCurrentPosition() < 1000);

        MusicService.repeatEnabled = false;
        MusicService.shuffleEnabled = true;
        Set<Integer> visited = new HashSet<>();
        boolean jumped = false;
        for (int i = 0; i < 20; i++) {
            int before = music.getCurrentIndex();
            Launch.endOfTrack();
            // A plain advance from before would give (before + 1) % 12, for example 11 to 0; with
            // shuffle, at least one of the 20 ends must land elsewhere.
            jumped |= music.getCurrentIndex() != (before + 1) % 12;
            visited.add(music.getCurrentIndex());
            assertTrue(music.isPlaying());
        }
        assertTrue(jumped);
        assertTrue(visited.size() > 3);
    }

    @Test
    public void aSongThatFailsIsRetriedOnceFromWhereItFailed() throws Exception {
        MusicService music = playSongRow(3);
        Launch.pass(5000);
        Launch.failed();
        Launch.pass(200);
        assertTrue(music.isPlaying());
        // The retry resumes from where the stream failed, at 5000 ms or later, instead of from the
        // start.
        assertTrue(music.getCurrentPosition() >= 5000);

        // With the stream now unreachable and a budget of two players, the second failure leaves
        // hasError set.
        Launch.unreachable(music.getPlaylist().get(3).getMp3Url(), 2);
        Launch.failed();
        Launch.pass(200);
        assertTrue(music.hasError);
        // Asked for again, the song is loaded anew.
        music.playIndex(3);
        Launch.pass(200);
        // Exactly two players were made after unreachable(); a third would have failed the test in
        // the create listener.
        assertEquals(0, Launch.playersLeft);
    }

    @Test
    public void nextWrapsPreviousStopsAtTheFirstAndOfflineNothingMoves() throws Exception {
        MusicService music = playSongRow(11);
        // From index 11, next wraps to 0; previous at 0 stays at 0; then 0 goes to 1, to 2 and
        // back to 1.
        music.playNext();
        assertEquals(0, music.getCurrentIndex());
        music.playPrevious();
        assertEquals(0, music.getCurrentIndex());
        music.playNext();
        music.playNext();
        music.playPrevious();
        assertEquals(1, music.getCurrentIndex());
        assertTrue(music.isPlaying());

        Launch.online(false);
        // Offline, next keeps the index and only shows the connection toast, for a short duration.
        music.playNext();
        assertEquals(1, music.getCurrentIndex());
        assertEquals(music.getString(R.string.please_connect_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
