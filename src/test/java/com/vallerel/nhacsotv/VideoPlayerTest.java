/*
 * Robolectric tests of VideoPlayerActivity opened from the video-detail or show-detail screens.
 * Playback is read through the activity's isPlaying, getDuration, getCurrentPosition and videoUrl,
 * and through the static mediaController and player fields. assertMovedBy and assertPlaying give
 * seeks and track changes 50 or 200 ms of simulated time before checking. The tests cover the
 * auto-hiding controller, 10-second skips, digit seeks, recreation, a URL made unreachable, and
 * moving through a show's related videos with a history row written for each.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.vallerel.nhacsotv.database.MediaDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen player plays a video, takes the remote's keys and moves through the related
 * videos, recording each in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void thePlayerPlaysTheVideoWithItsTitleAndItsControls() throws Exception {
        MainActivity main = Launch.home();
        Launch.click(Launch.grid(main, R.id.music_grid_video_music, 4), 2);
        final Activity detail = Launch.opened(main, VideoDetailActivity.class);
        Launch.waitUntil(() -> detail.findViewById(R.id.btn_play).isFocused());
        detail.findViewById(R.id.btn_play).performClick();
        final VideoPlayerActivity player = Launch.opened(detail, VideoPlayerActivity.class);
        Launch.pass(200);
        assertTrue(player.isPlaying());
        // 205000 ms is the duration of video 4, the one the detail screen opened.
        assertEquals(205000, player.getDuration());
        assertEquals("Blue Night (MV) - Hana", TabsTest.text(player, R.id.tv_video_title));

        // The controller shows at start and hides, with the title, once 10.5 s have passed;
        // DPAD_UP brings both back.
        assertTrue(VideoPlayerActivity.mediaController.isShowing());
        Launch.pass(10500);
        assertFalse(VideoPlayerActivity.mediaController.isShowing());
        assertEquals(View.GONE, player.findViewById(R.id.tv_video_title).getVisibility());
        Launch.press(player, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(VideoPlayerActivity.mediaController.isShowing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_video_title).getVisibility());

        int at = player.getCurrentPosition();
        // Fast-forward and the controller's next button both skip +10000 ms, while rewind and
        // previous skip -10000 ms. settle lets the click handlers run.
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertMovedBy(player, at, 10000);
        at = player.getCurrentPosition();
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertMovedBy(player, at, -10000);
        at = player.getCurrentPosition();
        VideoPlayerActivity.mediaController.findViewById(R.id.btn_pre_next).performClick();
        Launch.settle();
        assertMovedBy(player, at, 10000);
        at = player.getCurrentPosition();
        VideoPlayerActivity.mediaController.findViewById(R.id.btn_pre_previous).performClick();
        Launch.settle();
        assertMovedBy(player, at, -10000);

        Launch.press(player, KeyEvent.KEYCODE_5);
        // Digit 5 seeks to half of 205000 = 102500, whatever the position was before.
        assertMovedBy(player, 102500, 0);
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.isPlaying());
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.isPlaying());

        // Made again, as after a configuration change, it goes on from where it was.
        at = player.getCurrentPosition();
        // Recreated, as after a configuration change, the player keeps playing from at least the
        // earlier position.
        VideoPlayerActivity again = Launch.recreate(player);
        Launch.pass(200);
        assertTrue(again.isPlaying());
        assertTrue(again.getCurrentPosition() >= at);
    }

    @Test
    public void aVideoThatCantBeReachedIsTriedOnceMoreAndLeft() throws Exception {
        MainActivity main = Launch.home();
        // The URL is the media path for video 99, built by replacing "api/" in the server's API
        // URL.
        String url = Launch.serve().apiUrl().replace("api/", "media/videos/99");
        Launch.unreachable(url, 2);
        VideoPlayerActivity player = (VideoPlayerActivity) Launch.start(new Intent(main, VideoPlayerActivity.class).putExtra("videoUrl", url));
        Launch.pass(500);
        // A duration of 0 after 500 ms means the video was never prepared and the player gave up
        // on it.
        assertEquals(0, player.getDuration());
    }

    private static void assertMovedBy(VideoPlayerActivity player, int from, int by) {
        Launch.pass(50);
        // moved is how far past the target the player ended up. Between 0 and 299 ms allows for
        // playback during the 50 ms pass, and a negative value means the seek fell short.
        int moved = player.getCurrentPosition() - from - by;
        assertTrue("off by " + moved, moved >= 0 && moved < 300);
    }

    @Test
    public void nextPreviousAndTheEndPlayTheRelatedVideosAndRecordThem() throws Exception {
        MainActivity main = Launch.home();
        main.findViewById(R.id.nav_show).performClick();
        // Newest-show card 0 opens Sing Along, and its related card 0 plays video 10.
        Launch.click(Launch.grid(main, R.id.music_grid_newest_show, 3), 0);
        Activity show = Launch.opened(main, TVShowDetailActivity.class);
        Launch.click(Launch.grid(show, R.id.music_grid_relative_show_detail, 2), 0);
        final VideoPlayerActivity player = Launch.opened(show, VideoPlayerActivity.class);
        Launch.pass(200);
        assertTrue(player.videoUrl.endsWith("/videos/10"));

        // Next from video 10 plays 11, and next at the last related video stays on 11. Previous
        // goes back to 10 and stays there at the first.
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(player, "11", "Sing Along - Episode 2 - The Lanterns");
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(player, "11", "Sing Along - Episode 2 - The Lanterns");
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertPlaying(player, "10", "Sing Along - Episode 1 - Ella Grey");
        Launch.press(player, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertPlaying(player, "10", "Sing Along - Episode 1 - Ella Grey");

        // At the end of a video, a banner counts down four seconds to the next one.
        VideoPlayerActivity.player.getPlayerControl().seekTo(player.getDuration() - 50);
        Launch.pass(1500);
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_show_next).getVisibility());
        assertEquals("Sing Along - Episode 2", TabsTest.text(player, R.id.tv_video_name));
        assertEquals("Next video in 2 s", TabsTest.text(player, R.id.tv_next_video));
        Launch.pass(3000);
        assertEquals(View.GONE, player.findViewById(R.id.layout_show_next).getVisibility());
        assertPlaying(player, "11", "Sing Along - Episode 2 - The Lanterns");
    }

    private static void assertPlaying(VideoPlayerActivity player, String video, String title) {
        Launch.pass(200);
        assertTrue(player.videoUrl.endsWith("/videos/" + video));
        assertTrue(player.isPlaying());
        assertEquals(title, TabsTest.text(player, R.id.tv_video_title));
        // The newest video in the history is the one now playing, so each change adds a row.
        assertEquals(video, new MediaDatabaseHelper(player).getVideos().get(0).getId());
    }
}
