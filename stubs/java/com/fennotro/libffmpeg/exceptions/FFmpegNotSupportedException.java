/*
 * Stand-in for the ffmpeg wrapper library's exception (see FFmpeg): ffmpeg cannot run here.
 */
package com.fennotro.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
