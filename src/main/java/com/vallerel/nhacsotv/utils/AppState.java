/*
 * Static holder for data loaded by the app's screens and for a few UI choices, shared process-wide
 * through static fields. clear nulls every cached model object but leaves selectedTab, playlistTag
 * and exitConfirmed as they are.
 */
package com.vallerel.nhacsotv.utils;

import com.vallerel.nhacsotv.model.Album;
import com.vallerel.nhacsotv.model.ChartResponse;
import com.vallerel.nhacsotv.model.HomeFeed;
import com.vallerel.nhacsotv.model.MusicVideoGS;
import com.vallerel.nhacsotv.model.Playlist;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.model.SongChart;
import com.vallerel.nhacsotv.model.TvShowList;
import com.vallerel.nhacsotv.model.VideoCategories;

import java.util.ArrayList;

public class AppState {

    public static HomeFeed homeFeed;
    public static TvShowList tvShowList;
    public static VideoCategories videoCategories;
    public static SongChart songChart;
    public static ChartResponse chartResponse;
    public static ArrayList<MusicVideoGS> videoList;
    public static ArrayList<Song> songList;
    public static Album lastAlbum;
    public static Playlist lastPlaylist;
    /**
     * Defaults to the first tab and is not reset by clear.
     */
    public static int selectedTab = 0;
    public static String playlistTag = "playlist";

    /**
     * Set true by the exit dialog's OK button and false by its close button.
     */
    public static boolean exitConfirmed = false;

    /**
     * Only the cached models are nulled; the UI fields above keep their values.
     */
    public static void clear() {
        homeFeed = null;
        tvShowList = null;
        videoCategories = null;
        songChart = null;
        chartResponse = null;
        videoList = null;
        songList = null;
        lastAlbum = null;
        lastPlaylist = null;
    }

}
