/*
 * Keeps a local history of songs, playlists, albums and music videos in four SQLite tables, one
 * row per item, keyed by its id and stamped with the time it was stored. The insert methods write
 * a row. The get methods read all rows, newest first, into a list field that is reused between
 * calls. The count and trim methods let a caller cap a table by deleting its oldest rows. The data
 * methods open the database on each call and close it at the end of their normal path. The get
 * methods read columns by position, so they depend on the column order in onCreate.
 */
package com.vallerel.nhacsotv.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vallerel.nhacsotv.model.Album;
import com.vallerel.nhacsotv.model.MusicVideoGS;
import com.vallerel.nhacsotv.model.Playlist;
import com.vallerel.nhacsotv.model.Song;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "nhacsotvDBManager";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates all
     * four tables, so every stored item is lost.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * These names are used by onCreate and the insert methods, while the get methods read by
     * position in onCreate's column order.
     */
    private final String songIdColumn = "song_id";
    private final String songNameColumn = "song_name";
    private final String songDurationColumn = "song_duration";
    private final String songUrlColumn = "song_url";
    private final String songImageColumn = "song_image";
    private final String songSingerColumn = "song_singer";
    private final String songTimeColumn = "song_time";

    /**
     * A playlist's song names are stored as one JSON array in playlist_list_name, and their count
     * is stored in playlist_total.
     */
    private final String playlistIdColumn = "playlist_id";
    private final String playlistNameColumn = "playlist_name";
    private final String playlistImageColumn = "playlist_image";
    private final String playlistListNameColumn = "playlist_list_name";
    private final String playlistTotalColumn = "playlist_total";
    private final String playlistUserNameColumn = "playlist_user_name";
    private final String playlistTimeColumn = "playlist_time";

    /**
     * The album columns mirror the playlist ones, with album_singer holding joined singer names
     * where playlists store a creator name.
     */
    private final String albumIdColumn = "album_id";
    private final String albumNameColumn = "album_name";
    private final String albumImageColumn = "album_image";
    private final String albumSingerColumn = "album_singer";
    private final String albumListNameColumn = "album_list_name";
    private final String albumTotalColumn = "album_total";
    private final String albumTimeColumn = "album_time";

    /**
     * video_like_count is a TEXT column, so the like count is written and read back as text.
     */
    private final String videoIdColumn = "video_id";
    private final String videoNameColumn = "video_name";
    private final String videoImageColumn = "video_image";
    private final String videoSingerColumn = "video_singer";
    private final String videoUrlColumn = "video_url";
    private final String videoLikeCountColumn = "video_like_count";
    private final String videoTimeColumn = "video_time";

    /**
     * These are the result lists of the get methods. Each call clears and refills the same list,
     * so a list a caller kept from an earlier call changes too.
     */
    private final ArrayList<MusicVideoGS> videoList;
    private final ArrayList<Album> albumList;
    private final ArrayList<Playlist> playlistList;
    private final ArrayList<Song> songList;

    public MediaDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.songList = new ArrayList<>();
        this.playlistList = new ArrayList<>();
        this.albumList = new ArrayList<>();
        this.videoList = new ArrayList<>();
    }

    /**
     * Reads every song row, newest song_time first, into songList. Columns are read by index: 0
     * id, 1 name, 2 duration, 3 url, 4 image, 5 singer text; song_time is used only for ordering.
     * On an exception the error is logged under "all_song" and the rows read so far are returned.
     */
    public ArrayList<Song> getSongs() {
        try {
            // Clearing first keeps rows from a previous call out of the result.
            this.songList.clear();
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // Sorting on song_time text gives newest first because the stored format sorts as text
            // in time order.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM table_song ORDER BY song_time DESC", null);
            // moveToFirst is false for an empty table, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    Song song = new Song();
                    song.setId(cursor.getString(0));
                    song.setName(cursor.getString(1));
                    song.setDuration(cursor.getString(2));
                    song.setMp3Url(cursor.getString(3));
                    song.setImageCover(cursor.getString(4));
                    song.setSingersHistory(cursor.getString(5));
                    songList.add(song);

                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.close();
            return songList;
        } catch (Exception e) {
            Log.e("all_song", "" + e);
        }
        return songList;
    }

    /**
     * Removes the row whose song_id equals id; an id with no row deletes nothing. The id is passed
     * as a bound argument, not pasted into the SQL.
     */
    public void deleteSong(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("table_song", "song_id = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Stores one video stamped with the current local time. Because video_id is the primary key,
     * inserting an id that is already present fails. SQLiteDatabase.insert then returns -1 instead
     * of throwing, and the older row keeps its older time.
     */
    public void insertVideo(MusicVideoGS musicVideo, Activity activity) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(videoIdColumn, musicVideo.getId());
        contentValues.put(videoNameColumn, musicVideo.getName());
        contentValues.put(videoImageColumn, musicVideo.getImageCover());
        // The joined singer names are stored as the singer text and are read back through
        // setSingersHistory.
        contentValues.put(videoSingerColumn, AppUtils.joinArtistNames(activity, musicVideo.getSingers()));
        contentValues.put(videoUrlColumn, musicVideo.getVideoUrl());
        contentValues.put(videoLikeCountColumn, musicVideo.getLikeCount());
        // The zero-padded, fixed-width format puts the largest unit first, so its text order
        // matches time order, which getVideos and trimVideos rely on.
        contentValues.put(videoTimeColumn, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        database.insert("table_video", null, contentValues);
        database.close();
    }

    /**
     * Stores one album with its song names serialised by Gson as a JSON array. A null list is
     * written as empty text, which getAlbums reads back as no list. As with the other inserts, a
     * repeated album_id makes the insert fail and keeps the older row.
     */
    public void insertAlbum(Album album, Activity activity) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(albumIdColumn, album.getId());
        contentValues.put(albumNameColumn, album.getName());
        contentValues.put(albumImageColumn, album.getImageCover());
        contentValues.put(albumSingerColumn, AppUtils.joinArtistNames(activity, album.getSingers()));
        Gson gson = new Gson();
        contentValues.put(albumListNameColumn, album.getSongNames() != null ? gson.toJson(album.getSongNames()) : "");
        // The total goes into a TEXT column, and getAlbums reads it back with getInt.
        contentValues.put(albumTotalColumn, album.getTotalSongName());
        contentValues.put(albumTimeColumn, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        database.insert("table_album", null, contentValues);
        database.close();
    }

    /**
     * Works like insertAlbum, but stores the creator's name from getUserCreatedName where albums
     * store singers, and needs no Context because no names are joined.
     */
    public void insertPlaylist(Playlist playlist) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(playlistIdColumn, playlist.getId());
        contentValues.put(playlistNameColumn, playlist.getName());
        contentValues.put(playlistImageColumn, playlist.getImageCover());
        contentValues.put(playlistUserNameColumn, playlist.getUserCreatedName());
        Gson gson = new Gson();
        contentValues.put(playlistListNameColumn, playlist.getSongNames() != null ? gson.toJson(playlist.getSongNames()) : "");
        contentValues.put(playlistTotalColumn, playlist.getTotalSongName());
        contentValues.put(playlistTimeColumn, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        database.insert("table_playlist", null, contentValues);
        database.close();
    }

    /**
     * Passes the whole Song to joinArtistNames, where the video and album inserts pass a singers
     * list. The joined text is what getSongs returns through setSingersHistory.
     */
    public void insertSong(Song song, Context context) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(songIdColumn, song.getId());
        contentValues.put(songNameColumn, song.getName());
        contentValues.put(songDurationColumn, song.getDuration());
        contentValues.put(songUrlColumn, song.getMp3Url());
        contentValues.put(songImageColumn, song.getImageCover());
        contentValues.put(songSingerColumn, AppUtils.joinArtistNames(context, song));
        contentValues.put(songTimeColumn, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        database.insert("table_song", null, contentValues);
        database.close();
    }

    /**
     * Counts rows by running a full SELECT and taking the cursor's row count; an empty table gives
     * 0.
     */
    public int getSongCount() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM table_song", null);
        int count = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();
        return count;
    }

    /**
     * Deletes the count oldest songs by song_time. Example: with 25 rows, trimSongs(5) leaves the 20
     * newest. 0 deletes nothing, and a negative count deletes all rows, since SQLite treats a negative
     * LIMIT as no limit.
     */
    public void trimSongs(int count) {
        // The oldest ids are picked in a subquery because SQLite's DELETE accepts ORDER BY and
        // LIMIT only when SQLite is built with a special option. count is an int, so the
        // concatenated text can only be a number.
        String sql = "DELETE FROM table_song WHERE song_id IN (SELECT song_id FROM table_song ORDER BY song_time ASC LIMIT " + count + ")";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
    }

    /**
     * Reads every playlist, newest first, by index: 0 id, 1 name, 2 image, 3 creator name, 4
     * song-name JSON, 5 total. Errors are logged under "all_playlist", and the rows read so far
     * are returned.
     */
    public ArrayList<Playlist> getPlaylists() {
        try {
            this.playlistList.clear();
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM table_playlist ORDER BY playlist_time DESC", null);
            if (cursor.moveToFirst()) {
                do {
                    Playlist playlist = new Playlist();
                    playlist.setId(cursor.getString(0));
                    playlist.setName(cursor.getString(1));
                    playlist.setImageCover(cursor.getString(2));
                    playlist.setUserCreatedName(cursor.getString(3));
                    Gson gson = new Gson();
                    // A TypeToken subclass is needed because erasure leaves no ArrayList<String>
                    // class literal, and without one Gson would not know the element type.
                    Type type = new PlaylistTypeToken(this).getType();
                    ArrayList<String> stringList = gson.fromJson(cursor.getString(4), type);
                    // A null column or the empty text stored for a missing list parses to null. In
                    // that case the check leaves the playlist's song names unset instead of
                    // setting null.
                    if (stringList != null) {
                        playlist.setSongNames(stringList);
                    }
                    // playlist_total is TEXT, and getInt converts text such as "12" to 12.
                    playlist.setTotalSongName(cursor.getInt(5));
                    this.playlistList.add(playlist);

                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.close();
            return playlistList;
        } catch (Exception e) {
            Log.e("all_playlist", "" + e);
        }
        return playlistList;
    }

    /**
     * Deletes the playlist with this id, bound as a query argument; a missing id removes nothing.
     */
    public void deletePlaylist(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("table_playlist", "playlist_id = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Returns the number of stored playlists, or 0 for an empty table.
     */
    public int getPlaylistCount() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM table_playlist", null);
        int count = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();
        return count;
    }

    /**
     * Deletes the count oldest playlists by playlist_time. 0 deletes nothing, and a negative count deletes
     * every row.
     */
    public void trimPlaylists(int count) {
        // Example: with 12 playlists, trimPlaylists(2) removes the two with the smallest
        // playlist_time and leaves 10.
        String sql = "DELETE FROM table_playlist WHERE playlist_id IN (SELECT playlist_id FROM table_playlist ORDER BY playlist_time ASC LIMIT " + count + ")";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
    }

    /**
     * Reads every album, newest first, by index: 0 id, 1 name, 2 image, 3 joined singer text, 4
     * song-name JSON, 5 total. This mirrors getPlaylists, with singers in place of the creator,
     * and logs errors under "all_album".
     */
    public ArrayList<Album> getAlbums() {
        try {
            this.albumList.clear();
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM table_album ORDER BY album_time DESC", null);
            if (cursor.moveToFirst()) {
                do {
                    Album album = new Album();
                    album.setId(cursor.getString(0));
                    album.setName(cursor.getString(1));
                    album.setImageCover(cursor.getString(2));
                    album.setSingersHistory(cursor.getString(3));
                    Gson gson = new Gson();
                    Type type = new AlbumTypeToken(this).getType();
                    // Parses the JSON written by insertAlbum. The empty text stored for a missing
                    // list gives null, so setSongNames is skipped.
                    ArrayList<String> stringList = gson.fromJson(cursor.getString(4), type);
                    if (stringList != null) {
                        album.setSongNames(stringList);
                    }
                    album.setTotalSongName(cursor.getInt(5));
                    this.albumList.add(album);

                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.close();
            return albumList;
        } catch (Exception e) {
            Log.e("all_album", "" + e);
        }
        return albumList;
    }

    /**
     * Deletes the album with this id, bound as a query argument; a missing id removes nothing.
     */
    public void deleteAlbum(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("table_album", "album_id = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Returns the number of stored albums, or 0 for an empty table.
     */
    public int getAlbumCount() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM table_album", null);
        int count = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();
        return count;
    }

    /**
     * Deletes the count oldest albums by album_time. 0 deletes nothing, and a negative count deletes every
     * row.
     */
    public void trimAlbums(int count) {
        // Example: with 8 albums, trimAlbums(3) deletes the three oldest by album_time and keeps
        // 5.
        String sql = "DELETE FROM table_album WHERE album_id IN (SELECT album_id FROM table_album ORDER BY album_time ASC LIMIT " + count + ")";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
    }

    /**
     * Reads every video, newest first, by index: 0 id, 1 name, 2 joined singer text at 3 after
     * image at 2, 4 video url, 5 like count. Errors are logged under "all_video", and the rows
     * read so far are returned.
     */
    public ArrayList<MusicVideoGS> getVideos() {
        try {
            this.videoList.clear();
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM table_video ORDER BY video_time DESC", null);
            if (cursor.moveToFirst()) {
                do {
                    MusicVideoGS musicVideoGS = new MusicVideoGS();
                    musicVideoGS.setId(cursor.getString(0));
                    musicVideoGS.setName(cursor.getString(1));
                    musicVideoGS.setImageCover(cursor.getString(2));
                    musicVideoGS.setSingersHistory(cursor.getString(3));
                    musicVideoGS.setVideoUrl(cursor.getString(4));
                    // The like count comes back as a string because video_like_count is a TEXT
                    // column.
                    musicVideoGS.setLikeCount(cursor.getString(5));
                    videoList.add(musicVideoGS);

                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.close();
            return videoList;
        } catch (Exception e) {
            Log.e("all_video", "" + e);
        }
        return videoList;
    }

    /**
     * Deletes the video with this id, bound as a query argument; a missing id removes nothing.
     */
    public void deleteVideo(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("table_video", "video_id = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Returns the number of stored videos, or 0 for an empty table.
     */
    public int getVideoCount() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM table_video", null);
        int count = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();
        return count;
    }

    /**
     * Deletes the count oldest videos by video_time. 0 deletes nothing, and a negative count deletes every
     * row.
     */
    public void trimVideos(int count) {
        // Example: with 30 videos, trimVideos(10) deletes the ten oldest by video_time and keeps
        // 20.
        String sql = "DELETE FROM table_video WHERE video_id IN (SELECT video_id FROM table_video ORDER BY video_time ASC LIMIT " + count + ")";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created. Each table has its
     * id as INTEGER PRIMARY KEY and its time as TEXT. The column order written here is the order
     * the get methods read by index, so inserting or moving a column shifts every index after it.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String createSongTable = "CREATE TABLE table_song(" + songIdColumn + " INTEGER PRIMARY KEY," + songNameColumn + " TEXT," + songDurationColumn + " TEXT, " + songUrlColumn + " TEXT, " + songImageColumn + " TEXT, " + songSingerColumn + " TEXT," + songTimeColumn + " TEXT)";
        String createPlaylistTable = "CREATE TABLE table_playlist(" + playlistIdColumn + " INTEGER PRIMARY KEY," + playlistNameColumn + " TEXT," + playlistImageColumn + " TEXT, " + playlistUserNameColumn + " TEXT," + playlistListNameColumn + " TEXT," + playlistTotalColumn + " TEXT," + playlistTimeColumn + " TEXT)";
        String createAlbumTable = "CREATE TABLE table_album(" + albumIdColumn + " INTEGER PRIMARY KEY," + albumNameColumn + " TEXT," + albumImageColumn + " TEXT, " + albumSingerColumn + " TEXT," + albumListNameColumn + " TEXT," + albumTotalColumn + " TEXT," + albumTimeColumn + " TEXT)";
        String createVideoTable = "CREATE TABLE table_video(" + videoIdColumn + " INTEGER PRIMARY KEY," + videoNameColumn + " TEXT," + videoImageColumn + " TEXT, " + videoSingerColumn + " TEXT, " + videoUrlColumn + " TEXT, " + videoLikeCountColumn + " TEXT," + videoTimeColumn + " TEXT)";

        // SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves none
        // of the four tables created.
        sqLiteDatabase.execSQL(createSongTable);
        sqLiteDatabase.execSQL(createPlaylistTable);
        sqLiteDatabase.execSQL(createAlbumTable);
        sqLiteDatabase.execSQL(createVideoTable);
    }

    /**
     * Runs when DATABASE_VERSION exceeds the stored version. It keeps no data: it drops all four
     * tables, and then onCreate rebuilds them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // IF EXISTS lets each drop succeed even when that table is missing.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_song");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_playlist");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_album");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_video");

        onCreate(sqLiteDatabase);
    }
}
