/*
 * A media item that adds an orientation value and writes itself to a Parcel; ImageItemCreator
 * reads it back in the same order.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem extends MediaItem implements Parcelable {
    private int orientation;

    public ImageItem() {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getTitle());
        dest.writeString(getPath());
        dest.writeLong(getSize());
        dest.writeString(getBucketId());
        dest.writeString(getBucketName());
        dest.writeLong(getDateAdded());
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        // Orientation goes last, after the fields that match AudioItem's layout; ImageItemCreator
        // reads it with readInt at the same point.
        dest.writeInt(orientation);

    }

    public static final Creator<ImageItem> CREATOR = new ImageItemCreator();
}
