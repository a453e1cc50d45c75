/*
 * Stand-in for ExoPlayer v1's PrivMetadata, an ID3 PRIV (private) frame, which no registry here serves.
 * Only the fields the app reads are here.
 */
package com.google.android.exoplayer.metadata;

public class PrivMetadata {
    public String owner;
}
