/*
 * Holds the state of one media entry in the gallery list: its position, display strings, content
 * URI, thumbnail bitmap, and the selected and locked flags. Fields are read and written through
 * plain getters and setters with no checks. SelectionHandler reads the selected and locked flags
 * to report and change selection.
 */
package app.gallery.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class MediaItem {

    private boolean visible;
    private boolean selected = false;
    /**
     * A locked item keeps its selected flag when SelectionHandler.updateSelection changes a range
     * that covers it.
     */
    private boolean locked = false;

    private String title;
    private String subtitle;
    private String description;
    private String label;
    private String extra;
    /**
     * Caption starts as an empty string rather than null, unlike the other text fields.
     */
    private String caption = "";
    private String path;

    private int position;
    private Uri uri = null;
    private Bitmap thumbnail = null;

    /**
     * Only position is set here; every other field keeps its default until a setter runs.
     */
    public MediaItem(int pos)
    {
        this.position = pos;
    }


    public int getPosition() {
        return position;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }


    public Uri getUri() {
        return uri;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }


    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
