/*
 * Stand-in for ExoPlayer v1's AudioCapabilities, which no registry here serves: the audio
 * encodings and channel count that an HDMI sink reports.
 */
package com.google.android.exoplayer.audio;

import android.content.Intent;
import android.media.AudioManager;

import java.util.Arrays;

public final class AudioCapabilities {
    private final int[] encodings;
    private final int maxChannelCount;

    AudioCapabilities(Intent hdmiPlug) {
        int[] reported = hdmiPlug.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        // The plug state is ignored: an unplug gives no encodings and 0 channels, where ExoPlayer
        // gives 16-bit stereo PCM.
        encodings = reported == null ? new int[0] : reported.clone();
        Arrays.sort(encodings);
        maxChannelCount = hdmiPlug.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioCapabilities
                && Arrays.equals(encodings, ((AudioCapabilities) other).encodings)
                && maxChannelCount == ((AudioCapabilities) other).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
