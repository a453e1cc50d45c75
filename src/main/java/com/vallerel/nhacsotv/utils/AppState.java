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

/**
 * Static holder for screen selections shared between screens. The values stay until clear() runs
 * or the process ends.
 */
public class AppState {

    public static HomeFeed selectedArtist;
    public static TvShowList selectedGenre;
    public static VideoCategories selectedPlaylist;
    public static SongChart selectedCategory;
    public static ChartResponse selectedAlbum;
    public static ArrayList<MusicVideoGS> videoList;
    public static ArrayList<Song> songList;
    public static Album selectedChart;
    public static Playlist selectedRadio;
    public static int selectedTab = 0;
    public static String playlistTag = "playlist";

    public static boolean exitConfirmed = false;

    /**
     * Resets every selection, but leaves selectedTab, playlistTag and exitConfirmed as they are.
     */
    public static void clear() {
        selectedArtist = null;
        selectedGenre = null;
        selectedPlaylist = null;
        selectedCategory = null;
        selectedAlbum = null;
        videoList = null;
        songList = null;
        selectedChart = null;
        selectedRadio = null;
    }

}
