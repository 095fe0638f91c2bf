/*
 * Static and instance helpers for the extractor: dp conversion, slicing file names from paths,
 * reading a media file's duration into an AudioInfo, fitting an image into a display box, and
 * applying a typeface to text. They also look up output files under DCIM/Audio Extractor. The two
 * execute methods share one flow: they take paths and times from AudioInfo and pick an output
 * file, adding the current millis to the name when the saved path already exists. They then get an
 * ffmpeg argument array from JniUtils and run it on the given FFmpeg with the caller's handler.
 * loadFFMpegBinary supplies the FFmpeg instance they take.
 */
package com.torrolin.audioextractor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.Toast;

import com.meky.audioextractor.R;
import com.fennotro.libffmpeg.ExecuteBinaryResponseHandler;
import com.fennotro.libffmpeg.FFmpeg;
import com.fennotro.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.fennotro.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioextractor.service.VideoEncodeService;
import com.torrolin.audioextractor.textstyling.TypefaceSpan;

import java.io.File;

public class ImageUtils {
    /**
     * Converts dp to pixels with the system display density, truncating toward zero; e.g. 16 dp at
     * density 2.75 gives 44.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns everything after the last '/'; e.g. "/sdcard/a/song.mp3" gives "song.mp3". A path
     * with no '/' comes back whole, because lastIndexOf gives -1 and the substring then starts at
     * 0.
     */
    public static String extractFileNameWithextension(final String file) {
        try {
            return file.substring(file.lastIndexOf("/") + 1);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the text between the last '/' and the last '.'; e.g. "/sdcard/a/song.mp3" gives
     * "song". If there is no dot, or the only dot comes before the last slash as in "/a.b/song",
     * the end index falls before the start and the catch returns "".
     */
    public static String extractFileNameWithoutSuffix(final String file) {
        try {
            return file.substring(file.lastIndexOf("/") + 1, file.lastIndexOf("."));
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Logs a command array twice: once as a single space-joined line that starts with "ffmpeg ",
     * then once per argument with its index.
     */
    private void generateCommandForCMD(String[] cmd) {
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg ");
        for (String aCmd : cmd) {
            sb.append(aCmd + " ");
        }
        Log.i("CommandOutputbuilder", "" + sb.toString());
        for (int i = 0; i < cmd.length; i++) {
            Log.i("CommandOutput1", ".." + i + ".." + cmd[i]);
        }
    }

    // Method to get audio info
    public static AudioInfo getAudioInfo(Context context, String inPath) {
        // The duration is read from container metadata in milliseconds, and that full span becomes
        // both the source range and the crop range, so a fresh AudioInfo starts uncropped. Any
        // Exception or Error yields null; for example, a missing duration makes parseLong throw.
        // The finally block frees the retriever on both paths.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //Open input media file
        try {
            AudioInfo ai = new AudioInfo(context);
            String originalAudio = inPath;
            retriever.setDataSource(originalAudio);
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String audioName = extractFileNameWithoutSuffix(originalAudio);
            ai.setPath(originalAudio);
            ai.setAudioName(audioName);
            ai.setStartTime(0);
            ai.setEndTime(duration);
            ai.setCropStartTime(0);
            ai.setDuration(duration);
            ai.setCropEndTime(duration);
            ai.setEnable(1);

            return ai;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseRetriever(retriever);
        }
    }

    /** Frees a retriever's native side once its caller is done with it, read or not. */
    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        // Failures from release are printed and swallowed; because this runs inside getAudioInfo's
        // finally block, a thrown one would otherwise replace that method's result.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {width, height}, keeping the image's aspect ratio, with one side equal to the
     * display size. The other side is scaled, never stretched.
     */
    public static int[] getResizeDimens(int imageWidth, int imageHeight, int displayWidth, int displayHeight) {
        float height = displayHeight;
        float width = displayWidth;
        int finalWidth = displayWidth;
        int finalHeight = displayHeight;

        float imageRatio = (float) imageWidth / imageHeight;

        // height that fits the full display width, width that fits the full display height
        float scaledHeight = width / imageRatio;
        float scaledWidth = imageRatio * height;

        // Since width and height start at the display size, this branch wins whenever the
        // full-width height fits. E.g. a 1920x1080 image on 1080x1920 has ratio 1.78 and height
        // 607, giving {1080, 607}. Otherwise the full-height width is used: 1080x1920 on 1920x1080
        // gives {607, 1080}.
        if (width <= displayWidth && scaledHeight <= height)
            finalHeight = (int) scaledHeight;
        else if (scaledWidth <= width && height <= displayHeight)
            finalWidth = (int) scaledWidth;

        return new int[]{finalWidth, finalHeight};
    }

    /**
     * Wraps the whole text in one TypefaceSpan and returns it as a CharSequence that still carries
     * the span, so it renders in the given font wherever spans are honored.
     */
    public static CharSequence getSpannableString(Context context, Typeface font, String text) {
        SpannableString myString = new SpannableString(text);
        myString.setSpan(new TypefaceSpan(font), 0, text.length(), 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(myString);
        return ssb.subSequence(0, ssb.length());
    }

    /**
     * Tests whether <filename>.<fmt> exists in DCIM/Audio Extractor; e.g. ("clip", "mp3") checks
     * clip.mp3. The folder is created if missing. If that fails, a toast is shown and the check
     * still runs, reporting false.
     */
    public static boolean isFileExists(Context context, String filename, String fmt) {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        directory = new File(directory, "Audio Extractor");
        if (!directory.exists() && !directory.mkdirs()) {
            Toast.makeText(context, context.getResources().getString(R.string.directory_error), Toast.LENGTH_LONG).show();
        }
        String fileName = "." + fmt;
        File file = new File(directory, filename + fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Source path, save path, duration, format and base name all come from oldAi; ai is used only
     * as an argument to the JniUtils command builder, alongside oldAi.
     */
    public void executeChangeAudio(Context mContext, AudioInfo oldAi, AudioInfo ai, FFmpeg ffmpeg, ExecuteBinaryResponseHandler responseHandler) {
        String originalAudio = oldAi.getPath();
        String savePath = oldAi.getSavePath();
        long duration = oldAi.getDuration();
        String fmt = oldAi.getFmt();
        String filename = oldAi.getFilename();

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        directory = new File(directory, "Audio Extractor");
        if (!directory.exists() && !directory.mkdirs()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.directory_error), Toast.LENGTH_LONG).show();
        }
        String fileName = "." + fmt;
        long currentTime = System.currentTimeMillis();

        File file = new File(savePath);
        // The stored save path is used unless a file already exists there. In that case the output
        // becomes base name + current millis + extension in the folder, e.g. song<millis>.mp3, so
        // the folder matters only for this fallback.
        if (file.exists()) {
            file = new File(directory, filename + currentTime + fileName);
        }
        String path = file.getPath();
        String[] cmd = JniUtils.changeAudio(mContext, originalAudio, duration, oldAi, ai, path);
        try {
            ffmpeg.execute(cmd, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(e.getMessage());
        }
    }

    public void executeExtractAudio(Context mContext, AudioInfo ai, FFmpeg ffmpeg, ExecuteBinaryResponseHandler responseHandler) {
        String originalAudio = ai.getPath();
        long startTime = ai.getCropStartTime();
        long endTime = ai.getCropEndTime();
        String savePath = ai.getSavePath();
        long duration = ai.getDuration();
        String fmt = ai.getFmt();
        String filename = ai.getFilename();
        // Crop bounds become a start plus a length; e.g. a crop from 5000 to 20000 passes 5000 and
        // 15000.
        long cropDuration = endTime - startTime;

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        directory = new File(directory, "Audio Extractor");
        if (!directory.exists() && !directory.mkdirs()) {
            Log.d("", mContext.getResources().getString(R.string.directory_error));
            Toast.makeText(mContext, mContext.getResources().getString(R.string.directory_error), Toast.LENGTH_LONG).show();
        }
        String fileName = "." + fmt;
        long currentTime = System.currentTimeMillis();

        File file = new File(savePath);
        // Same collision rule as executeChangeAudio: an existing file at savePath switches the
        // output to a millis-suffixed name in the folder.
        if (file.exists()) {
            file = new File(directory, filename + currentTime + fileName);
        }
        String path = file.getPath();
        String[] cmd = JniUtils.extractAudioFromVideo(mContext, originalAudio, startTime, cropDuration, duration, fmt, path);
        try {
            // never taken; keeps the checked catch clause below valid
            if (false) {
                throw (FFmpegCommandAlreadyRunningException) null;
            }
            ffmpeg.execute(cmd, responseHandler);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            responseHandler.onFailure(e.getMessage());
        }
    }

    /**
     * A null ffmpeg is replaced by FFmpeg.getInstance(mContext) first. Unsupported devices report false to
     * VideoEncodeService contexts; other exceptions are only logged.
     */
    public FFmpeg loadFFMpegBinary(Context mContext, FFmpeg ffmpeg) {
        try {
            // never taken; keeps the checked catch clause below valid
            if (false) {
                throw (FFmpegNotSupportedException) null;
            }
            if (ffmpeg == null) {
                ffmpeg = FFmpeg.getInstance(mContext);
            }
            // Load progress goes to an FfmpegLoadListener built with this helper and the context.
            // The method returns the local reference as it stands when the try ends, so callers
            // should keep the return value rather than their argument.
            ffmpeg.loadBinary(new FfmpegLoadListener(this, mContext));
        } catch (FFmpegNotSupportedException e) {
            if (mContext instanceof VideoEncodeService) {
                ((VideoEncodeService) mContext).handleResult(false);
            }
        } catch (Exception e) {
            Log.d("video", "Exception no controlada : " + e);
        }
        return ffmpeg;
    }
}
