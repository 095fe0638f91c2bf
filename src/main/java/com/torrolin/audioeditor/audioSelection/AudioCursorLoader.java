/*
 * A CursorLoader that takes every query parameter from its caller. The static projection lists
 * audio columns, duration included, that a caller can pass in as the projection argument.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Queries the audio store with the columns that MediaLoaderCallbacks reads for each track.
 */
public class AudioCursorLoader extends CursorLoader {
    /**
     * Read by callers, not by the constructor: the projection actually queried is whatever array
     * the caller hands in.
     */
    public static String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.AudioColumns.DURATION};

    public AudioCursorLoader(Context context, Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder) {
        // All six arguments go straight to CursorLoader, which runs the query off the main thread
        // once the loader starts.
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
