/*
 * Stand-in for ExoPlayer v1's TxxxMetadata, an ID3 TXXX (user text) frame, which no registry here serves.
 * Only the fields the app reads are here.
 */
package com.google.android.exoplayer.metadata;

public class TxxxMetadata {
    public String description;
    public String value;
}
