/*
 * Stand-in for the ffmpeg wrapper library's response handler (see FFmpeg): a(output) on failure,
 * b(line) for each line ffmpeg prints, c(output) on success, onStart first and onFinish last.
 */
package com.fennotro.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void a(String output) {
    }

    public void b(String line) {
    }

    public void c(String output) {
    }

    public void onFinish() {
    }
}
