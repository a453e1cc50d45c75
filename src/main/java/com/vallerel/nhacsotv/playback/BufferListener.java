/*
 * PlayerWrapper forwards each MediaPlayer buffering update here until it is released.
 */
package com.vallerel.nhacsotv.playback;

public interface BufferListener {
    /**
     * How much of the stream is buffered, in percent of its length.
     */
    void onBufferingUpdate(int percent);
}
