package com.vallerel.nhacsotv.fragment;

/**
 * Loads all four history lists on the main thread and binds them. It must run after initViews has
 * set historyStore and the grids.
 */
class HistoryLoadTask implements Runnable {
	final HistoryFragment fragment;

	HistoryLoadTask(HistoryFragment historyFragment) { fragment = historyFragment; }

	@Override
	public void run() {
		// These counts are taken before trimming, so the row layout and onDpadLeft use the
		// untrimmed totals.
		fragment.songCount = fragment.historyStore.getSongCount();
		fragment.playlistCount = fragment.historyStore.getPlaylistCount();
		fragment.albumCount = fragment.historyStore.getAlbumCount();
		fragment.videoCount = fragment.historyStore.getVideoCount();

		// Fewer than 10 items gives a single row. onDpadLeft uses the same threshold of 10, so
		// the two must stay in step.
		if (fragment.songCount < 10) fragment.songGrid.setNumRows(1);
		if (fragment.videoCount < 10) fragment.videoGrid.setNumRows(1);
		if (fragment.albumCount < 10) fragment.albumGrid.setNumRows(1);
		if (fragment.playlistCount < 10) fragment.playlistGrid.setNumRows(1);

		// trim each history list down to maxItems entries
		if (fragment.songCount > fragment.maxItems) fragment.historyStore.trimSongs(fragment.songCount - fragment.maxItems);
		// Only the excess is passed. For example, 25 playlists with maxItems 20 passes 5 to
		// trimPlaylists.
		if (fragment.playlistCount > fragment.maxItems) fragment.historyStore.trimPlaylists(fragment.playlistCount - fragment.maxItems);
		if (fragment.albumCount > fragment.maxItems) fragment.historyStore.trimAlbums(fragment.albumCount - fragment.maxItems);
		if (fragment.videoCount > fragment.maxItems) fragment.historyStore.trimVideos(fragment.videoCount - fragment.maxItems);

		// The lists are read after the trims above, so they reflect the cap.
		fragment.songs = fragment.historyStore.getSongs();
		fragment.playlists = fragment.historyStore.getPlaylists();
		fragment.albums = fragment.historyStore.getAlbums();
		fragment.videos = fragment.historyStore.getVideos();
		fragment.bindAdapters();
	}
}
