/*
 * Robolectric tests that drive the now-playing and light-off screens from the home screen and
 * check them against the shared static MainActivity.musicService. Each test starts from
 * Launch.home(), clicks a card in a grid, and picks up the activity the click opened. It then
 * advances simulated time with Launch.pass so that playback and each screen's periodic updates can
 * run. Assertions read the engine directly and the screens' views through TabsTest.text. A test
 * closes a screen and advances time again to prove its updates stop while the engine keeps
 * playing.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.vallerel.nhacsotv.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The now-playing and light-off screens show the engine's song and drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    /**
     * Clicks the card at zero-based position song in the Music tab's song row, which Launch.grid
     * is told holds 12 cards, and returns the PlayAudioActivity that the click started; song 1 is
     * therefore the second card.
     */
    private static Activity nowPlaying(MainActivity main, int song) throws Exception {
        Launch.click(Launch.grid(main, R.id.music_grid_song_music, 12), song);
        return Launch.opened(main, PlayAudioActivity.class);
    }

    @Test
    public void theScreenKeepsTheClickedSongPlayingAndShowsItsProgress() throws Exception {
        Activity screen = nowPlaying(Launch.home(), 1);
        // Three seconds of simulated time let the queued song start and its elapsed time move past
        // 00:00.
        Launch.pass(3000);
        assertEquals(1, MainActivity.musicService.getCurrentIndex());
        assertTrue(MainActivity.musicService.isPlaying());
        assertEquals("Phố Cũ", TabsTest.text(screen, R.id.tv_songname));
        assertEquals("Bảo Ngọc", TabsTest.text(screen, R.id.tv_singername));
        // 04:02 is 242 seconds, which matches the progress bar's maximum of 242000 ms checked
        // below.
        assertEquals("04:02", TabsTest.text(screen, R.id.tv_end_duration));
        assertNotEquals("00:00", TabsTest.text(screen, R.id.tv_start_duration));
        // The now-playing screen has its own grid of the same 12 songs, which its controls test
        // clicks.
        Launch.grid(screen, R.id.music_grid_audio_player, 12);

        // Reporting 50 percent buffered should set the secondary progress to 50 * 242000 / 100 =
        // 121000.
        Launch.buffered(50);
        Launch.pass(1000);
        ProgressBar progress = (ProgressBar) screen.findViewById(R.id.progressBar);
        assertEquals(242000, progress.getMax());
        // More than four seconds have passed by now, so the progress must be above 2000 ms.
        assertTrue(progress.getProgress() > 2000);
        assertEquals(121000, progress.getSecondaryProgress());

        // Once left, the screen no longer follows the song.
        Launch.close(screen);
        // The value is read only after closing, so any later change could only come from an update
        // that outlived the screen.
        int left = progress.getProgress();
        Launch.pass(2000);
        assertTrue(MainActivity.musicService.isPlaying());
        assertEquals(left, progress.getProgress());
    }

    @Test
    public void itsControlsChangeWhatTheEnginePlays() throws Exception {
        final Activity screen = nowPlaying(Launch.home(), 0);
        MusicService music = MainActivity.musicService;
        // 1100 ms let the song queued by the click start before the controls are used.
        Launch.pass(1100);

        // Clicking card 5 in the screen's own grid switches the engine to index 5. The title can
        // lag behind the index, hence the wait below.
        Launch.click(Launch.grid(screen, R.id.music_grid_audio_player, 12), 5);
        Launch.pass(1100);
        assertEquals(5, music.getCurrentIndex());
        assertTrue(music.isPlaying());
        Launch.waitUntil(() -> TabsTest.text(screen, R.id.tv_songname).equals("Blue Night"));

        // Play and pause take effect at once, without any simulated time passing.
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(music.isPlaying());
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(music.isPlaying());
        // Next moves from 5 to 6, and previous brings it back to 5.
        screen.findViewById(R.id.btn_pre_next).performClick();
        assertEquals(6, music.getCurrentIndex());
        screen.findViewById(R.id.btn_pre_previous).performClick();
        assertEquals(5, music.getCurrentIndex());

        // Shuffle and repeat are exclusive: turning repeat on clears shuffle.
        screen.findViewById(R.id.btn_random).performClick();
        assertTrue(MusicService.shuffleEnabled);
        assertTrue(screen.findViewById(R.id.btn_random).isSelected());
        screen.findViewById(R.id.btn_repeat).performClick();
        assertTrue(MusicService.repeatEnabled);
        assertFalse(MusicService.shuffleEnabled);
        // With repeat on, the end of the track replays index 5 instead of moving on.
        Launch.endOfTrack();
        assertEquals(5, music.getCurrentIndex());

        Launch.pass(100);
        // A digit key seeks to that many tenths of the duration, so 5 seeks to half; the 1000 ms
        // window allows for the 50 ms of playback that follows.
        Launch.press(screen, KeyEvent.KEYCODE_5);
        Launch.pass(50);
        int half = music.getDuration() / 2;
        assertTrue(music.getCurrentPosition() >= half && music.getCurrentPosition() < half + 1000);
        // Paused, a digit seeks the same.
        screen.findViewById(R.id.btn_play_pause).performClick();
        Launch.press(screen, KeyEvent.KEYCODE_8);
        screen.findViewById(R.id.btn_play_pause).performClick();
        Launch.pass(50);
        // half * 8 / 5 is four fifths of the duration, because half is duration / 2; integer
        // rounding can put it a little below the seek target, and the check only needs a lower
        // bound.
        assertTrue(music.getCurrentPosition() >= half * 8 / 5);
    }

    @Test
    public void theLightOffScreenShowsTheSongAndTakesMediaKeysOnly() throws Exception {
        MainActivity main = Launch.home();
        Launch.click(Launch.grid(main, R.id.music_grid_song_music, 12), 2);
        // Launch.asked only checks that the now-playing screen was requested, so the home screen
        // and its dock stay in front.
        Launch.asked(main, PlayAudioActivity.class);
        Launch.pass(2000);
        // After 2000 ms of playback, the dock's next button opens the light-off screen.
        main.findViewById(R.id.dock_next).performClick();
        final Activity light = Launch.opened(main, LightOffActivity.class);

        // The title reads as song name, then " - ", then the singers; the next label names the
        // following song in the queue.
        assertEquals("Biển Xanh - Minh Anh, Quang Huy", TabsTest.text(light, R.id.light_title));
        assertEquals("Next: Đêm Trăng", TabsTest.text(light, R.id.light_next));
        // The regex accepts one to three seconds elapsed of a 03:18 song, which covers the 2000 ms
        // passed plus timing slack.
        assertTrue(TabsTest.text(light, R.id.light_minute).matches("00:0[1-3]/03:18"));

        // Media next moves the engine from index 2 to 3, and the title follows a little later.
        // Play/pause pauses without closing the screen.
        Launch.press(light, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(3, MainActivity.musicService.getCurrentIndex());
        Launch.waitUntil(() -> TabsTest.text(light, R.id.light_title).equals("Đêm Trăng - Quang Huy"));
        Launch.press(light, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(MainActivity.musicService.isPlaying());
        assertFalse(light.isFinishing());

        // Any other key, such as DPAD_UP, finishes the light-off screen.
        Launch.press(light, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(light.isFinishing());

        // Once gone, the screen no longer follows the song.
        Launch.close(light);
        // Playback resumes from the dock after the screen is gone, and its minute label must stay
        // frozen.
        main.findViewById(R.id.dock_play).performClick();
        String left = TabsTest.text(light, R.id.light_minute);
        Launch.pass(2000);
        assertTrue(MainActivity.musicService.isPlaying());
        assertEquals(left, TabsTest.text(light, R.id.light_minute));
    }
}
