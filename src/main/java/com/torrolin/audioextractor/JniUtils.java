/*
 * Static Java front for functions in the native-lib library. Each public method passes its
 * arguments unchanged to a matching private native method and returns that method's result. The
 * two command builders return the ffmpeg argument arrays that ImageUtils runs. The log methods
 * receive FFmpeg, handler and command-string arguments, and printLogJni hands back an FFmpeg.
 */
package com.torrolin.audioextractor;

import android.content.Context;

import com.fennotro.libffmpeg.ExecuteBinaryResponseHandler;
import com.fennotro.libffmpeg.FFmpeg;
import com.torrolin.audioeditor.AudioInfo;

public class JniUtils {

    // Used to load the 'native-lib' library.
    static {
        // Runs once when the class is first initialized, before any native call can happen. If the
        // library can't be loaded, an UnsatisfiedLinkError is thrown, the class fails to
        // initialize and none of its methods can be used.
        System.loadLibrary("native-lib");
    }

    public static String stringFromJni(Context context) {
        return stringFromJNI(context);
    }

    /**
     * endTime is passed on as given; ImageUtils.executeExtractAudio fills this slot with the crop
     * length, not an absolute end time.
     */
    public static String[] extractAudioFromVideo(Context context, String originalAudio, long startTime, long endTime, long totalDuration, String format, String savePath) {
        return extractAudioFromVideoJNI(context, originalAudio, startTime, endTime, totalDuration, format, savePath);
    }

    public static String[] changeAudio(Context context, String originalAudio, long totalDuration, AudioInfo oldAi, AudioInfo newAi, String savePath) {
        return changeAudioCommandJNI(context, originalAudio, totalDuration, oldAi, newAi, savePath);
    }

    public static void printCyberLogJni(Context context, AudioInfo ai, FFmpeg ffmpeg, ExecuteBinaryResponseHandler responseHandler, final String cmd) {
        printCyberLogJNI(context, ai, ffmpeg, responseHandler, cmd);
    }

    public static void printCyberLogJniChange(Context context, AudioInfo oldAi, AudioInfo ai, FFmpeg ffmpeg, ExecuteBinaryResponseHandler responseHandler, final String cmd) {
        printCyberLogChangeJNI(context, oldAi, ai, ffmpeg, responseHandler, cmd);
    }

    public static FFmpeg printLogJni(Context context,  FFmpeg ffmpeg, final String cmd) {
      return printLogJNI(context,  ffmpeg, cmd);
    }

    private static native FFmpeg printLogJNI(Context context, FFmpeg ffmpeg, final String cmd);

    private static native void printCyberLogJNI(Context context, AudioInfo ai, FFmpeg ffmpeg, ExecuteBinaryResponseHandler responseHandler, final String cmd);

    private static native void printCyberLogChangeJNI(Context context, AudioInfo oldAi, AudioInfo ai, FFmpeg ffmpeg, ExecuteBinaryResponseHandler responseHandler, final String cmd);

    private static native String stringFromJNI(Context context);

    private static native String[] changeAudioCommandJNI(Context context, String originalAudio, long totalDuration, AudioInfo oldAi, AudioInfo newAi, String savePath);

    private static native String[] extractAudioFromVideoJNI(Context context, String originalAudio, long startTime, long endTime, long totalDuration, String format, String savePath);
}
