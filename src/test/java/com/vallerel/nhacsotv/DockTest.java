/*
 * Robolectric tests of the home screen's dock, media keys and screen broadcasts, read through
 * MainActivity's static musicService. Each test starts from Launch.home(), acts through a button,
 * a key or a broadcast, then waits with Launch.waitUntil or Launch.pass, because playback and
 * label changes arrive later. Launch.asked returns the Intent that opened the given screen class,
 * and its extras show which queue was opened.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.vallerel.nhacsotv.fragment.HistoryFragment;
import com.vallerel.nhacsotv.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's dock and the remote's keys drive the music and open the now-playing screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DockTest {

    private static void showsHistory(MainActivity main) {
        // Waiting is needed because the fragment swap into container_body is not done at once.
        Launch.waitUntil(() -> MainActivity.fragmentManager.findFragmentById(R.id.container_body) instanceof HistoryFragment);
    }

    @Test
    public void theDockPlaysPausesAndOpensTheScreensOfWhatPlays() throws Exception {
        final MainActivity main = Launch.home();
        final Button play = (Button) main.findViewById(R.id.dock_play);
        // Before any click the dock offers Play.
        assertEquals("Play", play.getText().toString());

        play.performClick();
        // Playback starts later, so the test waits before asking the service.
        Launch.pass(1100);
        assertTrue(MainActivity.musicService.isPlaying());
        Launch.waitUntil(() -> play.getText().toString().equals("Pause"));
        // While playing, the button is also selected and not only relabelled.
        assertTrue(play.isSelected());
        play.performClick();
        // Pausing is checked on the service at once, while the label change is waited for.
        assertFalse(MainActivity.musicService.isPlaying());
        Launch.waitUntil(() -> play.getText().toString().equals("Play"));

        main.findViewById(R.id.dock_next).performClick();
        // The dock's next button opens the light-off screen instead of changing the track, unlike
        // the remote's next key.
        Launch.asked(main, LightOffActivity.class);
        main.findViewById(R.id.dock_history).performClick();
        showsHistory(main);

        // The list is the screen of the current queue: the feed's promotion playlist, then an
        // album, then songs.
        main.findViewById(R.id.dock_list).performClick();
        // With the feed's queue, the list button opens playlist 1. The 0 is only the fallback if
        // the extra is missing.
        assertEquals(1, Launch.asked(main, PlaylistDetailActivity.class).getIntExtra("playlistid", 0));
        Launch.start(new Intent(main, AlbumActivity.class).putExtra("albumid", 2));
        // Waits until the album screen has made its queue current, which playlistTag becoming
        // album shows.
        Launch.waitUntil(() -> "album".equals(AppState.playlistTag));
        main.findViewById(R.id.dock_list).performClick();
        assertEquals(2, Launch.asked(main, AlbumActivity.class).getIntExtra("albumid", 0));
        Launch.start(new Intent(main, PlayAudioActivity.class));
        main.findViewById(R.id.dock_list).performClick();
        // With a song queue, the list button opens the audio player itself.
        Launch.asked(main, PlayAudioActivity.class);
    }

    @Test
    public void theRemotesKeysDoWhatTheDockDoes() throws Exception {
        final MainActivity main = Launch.home();
        Launch.press(main, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Launch.pass(1100);
        assertTrue(MainActivity.musicService.isPlaying());

        Launch.press(main, KeyEvent.KEYCODE_MEDIA_NEXT);
        // Next moves the queue index from 0 to 1, and the dock title follows.
        assertEquals(1, MainActivity.musicService.getCurrentIndex());
        Launch.waitUntil(() -> TabsTest.text(main, R.id.dock_title).equals("Phố Cũ - Bảo Ngọc"));
        Launch.press(main, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(0, MainActivity.musicService.getCurrentIndex());
        // Stop leaves the service not playing.
        Launch.press(main, KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(MainActivity.musicService.isPlaying());

        // The coloured programme keys map to the dock: yellow to light-off, red to the queue's
        // list, blue to history.
        Launch.press(main, KeyEvent.KEYCODE_PROG_YELLOW);
        Launch.asked(main, LightOffActivity.class);
        Launch.press(main, KeyEvent.KEYCODE_PROG_RED);
        Launch.asked(main, PlaylistDetailActivity.class);
        Launch.press(main, KeyEvent.KEYCODE_PROG_BLUE);
        showsHistory(main);
    }

    @Test
    public void theScreenGoingOffPausesAndComingOnResumes() throws Exception {
        Launch.home().findViewById(R.id.dock_play).performClick();
        Launch.pass(1100);
        assertTrue(MainActivity.musicService.isPlaying());

        // Screen off and on are sent as app broadcasts, and the service state is polled because
        // the reaction is not immediate.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Launch.waitUntil(() -> !MainActivity.musicService.isPlaying());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Launch.waitUntil(() -> MainActivity.musicService.isPlaying());
    }
}
