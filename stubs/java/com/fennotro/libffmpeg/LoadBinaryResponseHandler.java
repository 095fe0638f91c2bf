/*
 * Stand-in for the ffmpeg wrapper library's load handler (see FFmpeg): onFailure() when ffmpeg cannot be
 * used, onSuccess() when it can.
 */
package com.fennotro.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onFailure() {
    }

    public void onSuccess() {
    }
}
