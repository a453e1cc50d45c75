/*
 * Attaches a URI to a MediaPlayer with a User-Agent header. The instance holds only the context,
 * the agent and the URI, and attachTo uses them each time it is called.
 */
package com.vallerel.nhacsotv.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

/**
 * A stream or file at a URI, requested with the given user agent.
 */
public class UriMediaSource implements MediaSource {
    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public UriMediaSource(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void attachTo(MediaPlayer player) throws IOException {
        // The header map has exactly one entry, User-Agent, and singletonMap makes it immutable.
        player.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
    }
}
