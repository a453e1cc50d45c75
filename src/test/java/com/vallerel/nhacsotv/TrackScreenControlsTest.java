/*
 * Robolectric tests that open an album or a playlist screen while the 12 songs of the Music tab's
 * song row are queued, then run one control sequence on each through controlsDriveTheEngine. The
 * shared helper checks the screen's buttons, track list, digit seeks and progress bar against
 * MainActivity.musicService and the static MusicService.shuffleEnabled and repeatEnabled flags. It
 * ends by closing the screen and checking that its progress bar stops moving.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.vallerel.nhacsotv.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The album and playlist screens' controls drive the engine, and their list follows its song.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackScreenControlsTest {

    /**
     * The screen that a card of the row opens while the Music tab's songs play.
     */
    private static Activity openedWhileSongsPlay(int row, int card, Class<? extends Activity> screen) throws Exception {
        // Song card 0 queues the 12 songs. The now-playing screen is only requested, so the home
        // rows stay clickable for the second card.
        MainActivity main = Launch.home();
        Launch.click(Launch.grid(main, R.id.music_grid_song_music, 12), 0);
        Launch.asked(main, PlayAudioActivity.class);
        Launch.click(Launch.grid(main, row, 4), card);
        return Launch.opened(main, screen);
    }

    @Test
    public void theAlbumScreensControlsDriveTheEngine() throws Exception {
        // Album card 2's first track is Blue Night, and playlist card 3's is Biển Xanh.
        controlsDriveTheEngine(openedWhileSongsPlay(R.id.music_grid_album_music, 2, AlbumActivity.class), "Blue Night");
    }

    @Test
    public void thePlaylistScreensControlsDriveTheEngine() throws Exception {
        controlsDriveTheEngine(openedWhileSongsPlay(R.id.music_grid_playlist_music, 3, PlaylistDetailActivity.class), "Biển Xanh");
    }

    private static void controlsDriveTheEngine(Activity screen, String firstTrack) {
        MusicService music = MainActivity.musicService;
        final RecyclerView tracks = (RecyclerView) screen.findViewById(R.id.list_song);
        Launch.waitUntil(() -> tracks.getChildCount() == 3);
        // The engine still holds the Music tab's 12 songs, so opening the screen while songs play
        // does not replace the queue.
        assertEquals(12, music.getPlaylist().size());
        // The panel shows the five controls whole, the last one too.
        Rect shown = new Rect();
        View repeat = screen.findViewById(R.id.btn_repeat);
        // getGlobalVisibleRect returns false when nothing of the view is on screen, and an equal
        // width means the button is not clipped.
        assertTrue(repeat.getGlobalVisibleRect(shown) && shown.width() == repeat.getWidth());

        // Play all takes this list's songs from the first, then pauses and resumes them.
        screen.findViewById(R.id.btn_play_all).performClick();
        Launch.pass(1100);
        assertEquals(3, music.getPlaylist().size());
        assertEquals(firstTrack, music.getPlaylist().get(music.getCurrentIndex()).getName());
        assertTrue(music.isPlaying());
        // A second press of play all while its list plays pauses instead of restarting the list.
        screen.findViewById(R.id.btn_play_all).performClick();
        assertFalse(music.isPlaying());
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(music.isPlaying());

        // Clicking row 2 plays index 2, and focus moves to that row.
        Launch.click(tracks, 2);
        Launch.pass(1100);
        assertEquals(2, music.getCurrentIndex());
        Launch.waitUntil(() -> tracks.getChildAt(2).isFocused());

        // Next from the last of three wraps to index 0, while previous at index 0 stays at 0.
        screen.findViewById(R.id.btn_pre_next).performClick();
        assertEquals(0, music.getCurrentIndex());
        screen.findViewById(R.id.btn_pre_previous).performClick();
        assertEquals(0, music.getCurrentIndex());
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(music.isPlaying());
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(music.isPlaying());

        screen.findViewById(R.id.btn_random).performClick();
        assertTrue(MusicService.shuffleEnabled);
        screen.findViewById(R.id.btn_repeat).performClick();
        assertTrue(MusicService.repeatEnabled);
        assertFalse(MusicService.shuffleEnabled);
        // Turning repeat on clears shuffle and also the shuffle button's selected state.
        assertFalse(screen.findViewById(R.id.btn_random).isSelected());

        Launch.pass(100);
        Launch.press(screen, KeyEvent.KEYCODE_3);
        Launch.pass(50);
        // tenth is integer duration / 10; digit 3 seeks to 3 * tenth, within the 1000 ms window of
        // playback that follows.
        int tenth = music.getDuration() / 10;
        assertTrue(music.getCurrentPosition() >= 3 * tenth && music.getCurrentPosition() < 3 * tenth + 1000);

        Launch.buffered(40);
        Launch.pass(1000);
        ProgressBar progress = (ProgressBar) screen.findViewById(R.id.progressBar);
        // 40 percent buffered gives 4 * tenth; for a 200000 ms song, that is 80000.
        assertEquals(4 * tenth, progress.getSecondaryProgress());

        // Once left, the screen no longer follows the song.
        Launch.close(screen);
        // Read only after closing, so a later change would mean the screen's updates kept running.
        int left = progress.getProgress();
        Launch.pass(2000);
        assertTrue(music.isPlaying());
        assertEquals(left, progress.getProgress());
    }
}
