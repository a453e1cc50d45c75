/*
 * Checks the Music tab's rows on the home screen. Featured cards, and cards in the playlist,
 * album, video and song rows, each ask for the screen of their type with the expected id extra. A
 * featured song also becomes a one-song queue that plays. A second test binds one album or
 * playlist card first to an item with a longer song list and then to one with a shorter list, as a
 * recycled card would be. The list lines past the shorter list, and the more line, must then be
 * empty.
 */
package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Music tab's rows open what their cards show.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTabTest {

    @Test
    public void eachFeaturedItemOpensTheScreenOfItsType() throws Exception {
        MainActivity main = Launch.home();
        // The four featured items, in order, are a song, album 3, playlist 2 and video 6.
        HorizontalGridView featured = Launch.grid(main, R.id.music_grid_promotion_music, 4);

        Launch.click(featured, 0);
        Launch.asked(main, PlayAudioActivity.class);
        // The featured song alone becomes the queue.
        assertEquals(1, MainActivity.musicService.getPlaylist().size());
        assertEquals("Mưa Chiều", MainActivity.musicService.getPlaylist().get(0).getName());
        assertTrue(MainActivity.musicService.isPlaying());

        Launch.click(featured, 1);
        assertEquals(3, Launch.asked(main, AlbumActivity.class).getIntExtra("albumid", 0));
        Launch.click(featured, 2);
        assertEquals(2, Launch.asked(main, PlaylistDetailActivity.class).getIntExtra("playlistid", 0));
        Launch.click(featured, 3);
        assertEquals(6, Launch.asked(main, VideoDetailActivity.class).getIntExtra("videoid", 0));
    }

    @Test
    public void aCardBoundAgainListsOnlyItsOwnSongs() throws Exception {
        MainActivity main = Launch.home();
        // Seoul Nights lists three songs and Mùa Thu two; Nhạc Trẻ Hay lists five of its six and
        // K-Pop Hits three.
        assertBoundAgainClears(Launch.grid(main, R.id.music_grid_album_music, 4), 2, 0, R.id.tv_list_item3);
        assertBoundAgainClears(Launch.grid(main, R.id.music_grid_playlist_music, 4), 0, 1, R.id.tv_list_item5);
    }

    private static void assertBoundAgainClears(RecyclerView grid, int first, int then, int row) {
        // A new holder is made outside the grid and bound twice, the way RecyclerView reuses a
        // card for another position.
        RecyclerView.ViewHolder card = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(first));
        grid.getAdapter().bindViewHolder(card, first);
        assertFalse(shown(card, row).isEmpty());
        grid.getAdapter().bindViewHolder(card, then);
        // The line the first item filled must now be empty, for example the third line once Mùa
        // Thu's two songs are bound; the more line must be empty too.
        assertEquals("", shown(card, row));
        assertEquals("", shown(card, R.id.tv_more));
    }

    private static String shown(RecyclerView.ViewHolder card, int id) {
        return ((TextView) card.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardOfEachRowOpensItsScreen() throws Exception {
        MainActivity main = Launch.home();

        Launch.click(Launch.grid(main, R.id.music_grid_playlist_music, 4), 1);
        assertEquals(2, Launch.asked(main, PlaylistDetailActivity.class).getIntExtra("playlistid", 0));
        Launch.click(Launch.grid(main, R.id.music_grid_album_music, 4), 2);
        assertEquals(3, Launch.asked(main, AlbumActivity.class).getIntExtra("albumid", 0));
        Launch.click(Launch.grid(main, R.id.music_grid_video_music, 4), 2);
        assertEquals(4, Launch.asked(main, VideoDetailActivity.class).getIntExtra("videoid", 0));

        // A song card only has to ask for the player screen; its intent carries no id that is
        // checked.
        Launch.click(Launch.grid(main, R.id.music_grid_song_music, 12), 3);
        Launch.asked(main, PlayAudioActivity.class);
    }
}
