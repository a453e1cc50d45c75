/*
 * Builds every endpoint URL by appending a fixed path to one shared base. The requesters inherit
 * these getters, so each of them only chooses its path.
 */
package com.vallerel.nhacsotv.api;

/**
 * Base of the requesters: where each endpoint of the API lives.
 */
public class ApiEndpoints {
    /**
     * The API's base URL. By default it is the stand-in API server (stubs/server) on this
     * machine's loopback.
     */
    public static String baseUrl = "http://127.0.0.1:8089/api/";

    public String getHomeMusicUrl() {
        return baseUrl + "home";
    }

    public String getMusicVideoUrl() {
        return baseUrl + "videos";
    }

    public String getVideoDetailUrl() {
        return baseUrl + "video";
    }

    public String getAlbumUrl() {
        return baseUrl + "album";
    }

    public String getPlaylistDetailUrl() {
        return baseUrl + "playlist";
    }

    public String getTagPlaylistsUrl() {
        // Nested paths such as tag/playlists are appended whole, so the same trailing-slash rule
        // applies to them.
        return baseUrl + "tag/playlists";
    }

    public String getDiscoverUrl() {
        return baseUrl + "discover";
    }

    public String getSearchUrl() {
        return baseUrl + "search";
    }

    public String getRankingUrl() {
        return baseUrl + "ranking";
    }

    public String getTvShowsUrl() {
        return baseUrl + "tvshows";
    }

    public String getTvShowVideosUrl() {
        return baseUrl + "tvshow/videos";
    }
}
