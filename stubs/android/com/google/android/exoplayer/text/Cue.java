/*
 * Stand-in for ExoPlayer v1's Cue (a subtitle cue), which no registry here serves. The app only
 * names the type.
 */
package com.google.android.exoplayer.text;

public class Cue {
}
