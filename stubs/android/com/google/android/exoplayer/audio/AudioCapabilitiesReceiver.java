/*
 * Stand-in for ExoPlayer v1's AudioCapabilitiesReceiver, which no registry here serves: between
 * register() and unregister() it tells its listener when an HDMI audio sink is plugged or unplugged.
 */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        /**
         * The sticky broadcast delivered at registration reports no change.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast()) {
                listener.onAudioCapabilitiesChanged(new AudioCapabilities(intent));
            }
        }
    };
    private boolean registered;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns nothing here, where ExoPlayer's register() returns the current capabilities read
     * from the sticky HDMI broadcast.
     */
    public void register() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
