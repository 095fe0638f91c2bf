/*
 * A CursorLoader over the external image table, set up in the constructor with a fixed projection
 * and a newest-first order. No selection is set, so every image row is returned.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Queries the image store, newest first, with the columns that mode 0 of MediaLoaderCallbacks
 * reads.
 */
public class ImageLoader extends CursorLoader {
    /**
     * Includes the bucket id and display name, by which rows can be grouped into folders, and the
     * orientation.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.ORIENTATION};

    public ImageLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        // EXTERNAL_CONTENT_URI covers the images on shared storage.
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
