/*
 * Stand-in for the ffmpeg wrapper library's exception (see FFmpeg): a command is already running.
 */
package com.fennotro.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
