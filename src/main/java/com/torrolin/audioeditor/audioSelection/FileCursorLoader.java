/*
 * A CursorLoader fixed to the external files table. The query has no selection, so the cursor
 * holds every file row together with its mime type.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Queries every external file, not only audio, newest first. Mode 3 in MediaLoaderCallbacks
 * narrows the rows by extension afterwards.
 */
public class FileCursorLoader extends CursorLoader {

    /**
     * No bucket or duration columns here, unlike the image and video projections.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.MIME_TYPE};


    public FileCursorLoader(Context context) {
        super(context);
        // The setters run before the loader starts, so the first query already uses them.
        setProjection(PROJECTION);
        setUri(MediaStore.Files.getContentUri("external"));
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }


}
