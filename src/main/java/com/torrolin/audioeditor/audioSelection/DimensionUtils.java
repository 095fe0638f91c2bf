/*
 * Static helpers: a dp-to-pixel conversion handed to MediaUtils, and two path functions. One turns
 * a file path into its folder, and the other turns a folder path into the form it is shown and
 * sorted in.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.os.Environment;

import app.gallery.util.MediaUtils;

import java.io.File;

/**
 * Sizes and the folder paths that media rows are grouped by.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // The result depends on the screen density.
        return MediaUtils.dpToPx(context, dp);
    }

    /** The folder that holds the file: "/storage/emulated/0/Music/a.mp3" gives its Music folder. */
    public static String parentPath(String filePath) {
        // Null when the path has no parent, such as a bare file name.
        return new File(filePath).getParent();
    }

    /**
     * The form that folders are shown and sorted in: without a trailing "/" and relative to the
     * shared storage root, so "/storage/emulated/0/Music/" gives "Music". Other paths keep their
     * form.
     */
    public static String normalizePath(String path) {
        // The length check keeps a lone root "/" intact.
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // The root is read on each call. A path equal to the root without its slash, like
        // "/storage/emulated/0", is returned unchanged.
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        return path.startsWith(root) ? path.substring(root.length()) : path;
    }
}
