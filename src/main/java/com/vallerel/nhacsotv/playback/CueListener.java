/*
 * Cue is ExoPlayer's text type, so anything that implements this interface depends on that library
 * even though playback runs on MediaPlayer.
 */
package com.vallerel.nhacsotv.playback;

import com.google.android.exoplayer.text.Cue;

import java.util.List;
import java.util.Map;

/**
 * Subtitle cues and ID3 metadata of the stream.
 */
public interface CueListener {
    void onCues(List<Cue> cues);

    void onMetadata(Map<String, Object> metadata);
}
