/*
 * Stand-in for ExoPlayer v1's GeobMetadata, an ID3 GEOB (encapsulated object) frame, which no registry here serves.
 * Only the fields the app reads are here.
 */
package com.google.android.exoplayer.metadata;

public class GeobMetadata {
    public String mimeType;
    public String filename;
    public String description;
}
