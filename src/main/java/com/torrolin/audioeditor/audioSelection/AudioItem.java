/*
 * A media item that also carries a MIME type and writes itself to a Parcel; AudioItemCreator reads
 * it back.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioItem extends MediaItem implements Parcelable {

    private String mimeType;

    public AudioItem() {
        super();
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in AudioItemCreator exactly, or every later field
        // is read from the wrong slot.
        dest.writeLong(getId());
        dest.writeString(getTitle());
        dest.writeString(getPath());
        dest.writeLong(getSize());
        dest.writeString(getBucketId());
        dest.writeString(getBucketName());
        dest.writeLong(getDateAdded());
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeString(getMimeType());
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new AudioItemCreator();
}
