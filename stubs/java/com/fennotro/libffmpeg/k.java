/*
 * Stand-in for the ffmpeg wrapper library's load handler (see FFmpeg): a() when ffmpeg cannot be
 * used, onSuccess() when it can.
 */
package com.fennotro.libffmpeg;

public class k {

    public void a() {
    }

    public void onSuccess() {
    }
}
