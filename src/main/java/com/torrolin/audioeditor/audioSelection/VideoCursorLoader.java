/*
 * A CursorLoader over the external video table, fixed in the constructor to a projection, the
 * content URI and a newest-first order. No selection is set, so every video row is returned.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Queries the video store, newest first, with the columns that mode 1 of MediaLoaderCallbacks
 * reads.
 */
public class VideoCursorLoader extends CursorLoader {
    /**
     * Matches the image projection except that DURATION takes the place of ORIENTATION.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION};

    public VideoCursorLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Newest first by DATE_ADDED.
        setSortOrder(MediaStore.Video.Media.DATE_ADDED + " DESC");
    }
}
