/*
 * A plain mutable holder for one media store row: id, title, path, size, folder bucket, date added
 * and a selection flag. Every field keeps its Java default until a setter fills it.
 * DurationMediaItem adds a duration and writes all of these fields into a parcel in a fixed order.
 */
package com.torrolin.audioeditor.audioSelection;

/**
 * One row of the device's media store.
 */
public class MediaItem {
    private long id;
    private String title;
    private String path;
    /**
     * Not checked; zero until set.
     */
    private long size;
    /**
     * A string, so it is parcelled with writeString and may be null.
     */
    private String bucketId;
    private String bucketName;
    /**
     * Kept as a plain long; no unit is applied here.
     */
    private long dateAdded;
    /**
     * Carried through parcels, so the flag survives being passed between screens.
     */
    private boolean selected;

    public MediaItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
