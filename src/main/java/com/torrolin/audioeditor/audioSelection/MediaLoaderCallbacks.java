/*
 * Runs a CursorLoader over the device's media and turns its rows into groups of items for a
 * ResultCallback. The mode set at construction picks both the loader made in onCreateLoader and
 * the grouping step run in onLoadFinished: 0 reads image bucket columns, 1 reads video bucket
 * columns with duration, 2 reads audio files grouped by folder, and 3 reads files filtered by
 * extension and grouped by folder. Each grouping step rewinds the cursor, builds one item per row,
 * merges the items into groups, and passes the whole list to the callback.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaLoaderCallbacks
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Kept so onCreateLoader can return the loader it built for the current mode.
     */
    private CursorLoader loader;
    /**
     * Weak so this object does not keep the context alive; get() returns null once the context has
     * been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Values other than 0 to 3 match no case: onCreateLoader then returns whatever loader holds,
     * null on the first call, and onLoadFinished does nothing.
     */
    private int mode = 0;

    /**
     * Raw type so one instance can serve any item type; every grouping step hands it a list of raw
     * MediaGroup.
     */
    private ResultCallback callback;
    private String[] filters;
    /**
     * Regex built by buildPattern; stays null when filters is null or empty.
     */
    private String pattern;

    public MediaLoaderCallbacks(Context context, ResultCallback callback, int mode) {

        // Delegates with no extension filters, which leaves pattern null.
        this(context, callback, mode, null);
    }

    private void groupFiles(Cursor cursor) {
        List<MediaGroup> mediaGroups = new ArrayList<>();
        // A cursor delivered again may already have been walked; moving back to -1 makes the first
        // moveToNext land on row 0.
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            // Rows with no path, or a path that fails the extension pattern, are skipped before
            // any other column is read.
            if ((path == null) || (!matchesFilter(path))) {
                continue;
            }
            AudioItem mediaItem = new AudioItem();
            // Every column is looked up with getColumnIndexOrThrow, so a projection that lacks one
            // throws IllegalArgumentException instead of giving a default.
            mediaItem.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            mediaItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
            mediaItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            mediaItem.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            mediaItem.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)));
            mediaItem.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            // A new group is built for every row, only to look for an equal one already in the
            // list; its key is the parent folder and its path the normalized form of that folder.
            MediaGroup<AudioItem> mediaGroup = new MediaGroup<>();
            mediaGroup.setPath(DimensionUtils.normalizePath(DimensionUtils.parentPath(mediaItem.getPath())));
            mediaGroup.setKey(DimensionUtils.parentPath(mediaItem.getPath()));
            // contains and indexOf both use MediaGroup.equals and scan the list linearly; a group
            // is added when first seen and reused after that, so groups keep first-seen order.
            if (!mediaGroups.contains(mediaGroup)) {
                mediaGroup.addItem(mediaItem);
                mediaGroups.add(mediaGroup);
            } else {
                mediaGroup = mediaGroups.get(mediaGroups.indexOf(mediaGroup));
                mediaGroup.addItem(mediaItem);
            }
        }
        // The callback is optional; with none, the grouped list is built and then dropped.
        if (callback != null) {
            callback.onResult(mediaGroups);
        }
    }

    /**
     * Builds ImageItems from the image bucket and orientation columns, with no path filter; the
     * group's title holds the bucket id and its path the bucket's display name, while the key is
     * still the parent folder.
     */
    private void groupByBucket(Cursor cursor) {
        List<MediaGroup> mediaGroups = new ArrayList<>();
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
        while (cursor.moveToNext()) {

            ImageItem mediaItem = new ImageItem();
            mediaItem.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            mediaItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
            mediaItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            mediaItem.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            mediaItem.setBucketId(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)));
            mediaItem.setBucketName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
            mediaItem.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)));
            mediaItem.setOrientation(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)));

            MediaGroup<ImageItem> mediaGroup = new MediaGroup<>();
            mediaGroup.setTitle(mediaItem.getBucketId());
            mediaGroup.setPath(mediaItem.getBucketName());
            mediaGroup.setKey(DimensionUtils.parentPath(mediaItem.getPath()));
            if (!mediaGroups.contains(mediaGroup)) {
                mediaGroup.addItem(mediaItem);
                mediaGroups.add(mediaGroup);
            } else {
                mediaGroup = mediaGroups.get(mediaGroups.indexOf(mediaGroup));
                mediaGroup.addItem(mediaItem);
            }
        }
        if (callback != null) {
            callback.onResult(mediaGroups);
        }
    }

    /**
     * Same grouping as groupByBucket, but builds DurationMediaItems and also reads the duration
     * column; no row is filtered out.
     */
    private void groupByBucketWithDuration(Cursor cursor) {
        List<MediaGroup> mediaGroups = new ArrayList<>();
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }

        while (cursor.moveToNext()) {
            DurationMediaItem mediaItem = new DurationMediaItem();
            mediaItem.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            mediaItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
            mediaItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            mediaItem.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            // Bucket columns come from the video column set here, not the image set used by
            // groupByBucket.
            mediaItem.setBucketId(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID)));
            mediaItem.setBucketName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)));
            mediaItem.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)));
            mediaItem.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)));
            MediaGroup<DurationMediaItem> mediaGroup = new MediaGroup<>();
            mediaGroup.setTitle(mediaItem.getBucketId());
            mediaGroup.setPath(mediaItem.getBucketName());
            mediaGroup.setKey(DimensionUtils.parentPath(mediaItem.getPath()));
            if (!mediaGroups.contains(mediaGroup)) {
                mediaGroup.addItem(mediaItem);
                mediaGroups.add(mediaGroup);
            } else {
                mediaGroup = mediaGroups.get(mediaGroups.indexOf(mediaGroup));
                mediaGroup.addItem(mediaItem);

            }

        }

        if (callback != null) {

            callback.onResult(mediaGroups);

        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor ends here with no callback call, so the caller gets neither groups nor an
        // empty list.
        if (cursor == null) {
            return;
        }
        // Runs the grouping step that matches the loader onCreateLoader built for the same mode.
        switch (mode) {
            case 0:
                groupByBucket(cursor);
                break;

            case 1:
                groupByBucketWithDuration(cursor);
                break;

            case 2:
                collectAudioFiles(cursor);
                break;

            case 3:
                groupFiles(cursor);
                break;
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (mode) {
            case 0:
                loader = new ImageLoader(contextRef.get());
                break;

            case 1:
                loader = new VideoCursorLoader(contextRef.get());
                break;

            case 2:
                // Audio on external storage with AudioCursorLoader's projection, no selection,
                // newest modified first; the projection must include every column
                // collectAudioFiles reads.
                loader = new AudioCursorLoader(contextRef.get(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        AudioCursorLoader.projection,
                        null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

                break;

            case 3:
                loader = new FileCursorLoader(contextRef.get());
                break;
        }

        return loader;
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    public MediaLoaderCallbacks(Context context, ResultCallback callback, int mode, String[] filters) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.mode = mode;
        // Filters are stored only when non-null, and the pattern is built only when at least one
        // is given.
        if (filters != null) {
            this.filters = filters;
            if (filters.length > 0) {
                pattern =buildPattern(filters);
            }
        }
    }

    /**
     * Used by mode 2: keeps only tracks at least one second long whose paths end in .mp3, .aac or
     * .wav, groups them by parent folder, and sorts the groups by path.
     */
    private void collectAudioFiles(Cursor cursor) {
        List<MediaGroup> mediaGroups = new ArrayList<>();
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (path == null) continue;
            // endsWith is case-sensitive, so a path ending in song.MP3 is skipped.
            if (path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith(".wav")) {

                DurationMediaItem mediaItem = new DurationMediaItem();

                mediaItem.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
                // The display name is preferred as the title; a null or empty one falls back to
                // the TITLE column.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                mediaItem.setTitle(name);
                if (name == null || name.isEmpty()) {
                    mediaItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
                }
                mediaItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                mediaItem.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                mediaItem.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                mediaItem.setDuration(duration);
                // toSeconds truncates, so any duration under 1000 ms counts as 0 and the track is
                // left out; 999 gives 0 and is dropped, while 1500 gives 1 and is kept.
                if (TimeUnit.MILLISECONDS.toSeconds(duration) > 0) {

                    MediaGroup<DurationMediaItem> mediaGroup = new MediaGroup<DurationMediaItem>();
                    mediaGroup.setPath(DimensionUtils.normalizePath(DimensionUtils.parentPath(mediaItem.getPath())));
                    mediaGroup.setKey(DimensionUtils.parentPath(mediaItem.getPath()));
                    if (!mediaGroups.contains(mediaGroup)) {
                        mediaGroup.addItem(mediaItem);
                        mediaGroups.add(mediaGroup);
                    } else {
                        mediaGroup = mediaGroups.get(mediaGroups.indexOf(mediaGroup));
                        mediaGroup.addItem(mediaItem);
                    }
                }
            }
        }
        if (callback != null) {
            // Groups are ordered by path ignoring case, so "Music" comes before "podcasts";
            // sorting happens only when a callback is present.
            Collections.sort(mediaGroups, new NameComparator(this));
            callback.onResult(mediaGroups);
        }
    }

    private boolean matchesFilter(String path) {
        // The path is normalized first, and matches() needs the whole string to fit, so the
        // leading .+ requires at least one character before the extension.
        path = DimensionUtils.normalizePath(path);
        // Compiled again on each call from the stored regex; CASE_INSENSITIVE lets a path ending
        // in .MP3 match a filter of mp3.
        Pattern pattern = Pattern.compile(this.pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(path);
        return matcher.matches();
    }

    // Builds a regex matching paths that end in any of the given extensions
    private String buildPattern(String[] extensions) {
        // All dots are removed from each input and the alternatives are joined with an escaped
        // dot; the first one gets its dot from the fixed prefix, so {".mp3", "wav"} gives
        // .+(\.mp3|\.wav)$.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < extensions.length; i++) {
            if (i == 0) {
                builder.append(extensions[i].replace(".", ""));
            } else {
                builder.append("|\\.");
                builder.append(extensions[i].replace(".", ""));
            }
        }
       return ".+(\\." + builder.toString() + ")$";
    }
}
