/*
 * Stand-in for the ffmpeg wrapper library's response handler (see FFmpeg): onFailure(output) on
 * failure, onProgress(line) for each line ffmpeg prints, onSuccess(output) on success, onStart first and onFinish last.
 */
package com.fennotro.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onFailure(String output) {
    }

    public void onProgress(String line) {
    }

    public void onSuccess(String output) {
    }

    public void onFinish() {
    }
}
