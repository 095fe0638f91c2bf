/*
 * Describes one media item by id, display name, file path, content Uri, list position, date added
 * and folder name, all passed to the constructor. Position and date added can later be replaced
 * through setters; every other value stays as constructed.
 */
package app.mediapicker.model;

import android.net.Uri;

import java.util.Date;

public class MediaFile {

    private int mediaId;
    private String displayName;
    private String path;
    private Uri uri;
    private int position;
    private Date dateAdded;
    private String folderName;

    public MediaFile(int mediaId, String displayName, String path, Uri uri, int position, Date dateAdded, String folderName) {
        this.mediaId = mediaId;
        this.displayName = displayName;
        this.path = path;
        this.uri = uri;
        this.position = position;
        this.dateAdded = dateAdded;
        this.folderName = folderName;
    }


    public int getMediaId() {
        return mediaId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position is a plain int with no bounds check, so any value, including a negative one, is
     * stored as given.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }
}
