/*
 * Extends MediaItem with a duration and makes the whole row Parcelable, so a picked track can
 * travel inside an Intent bundle. writeToParcel and DurationMediaItemCreator must stay in step
 * field for field.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media store row with its duration in milliseconds.
 */
public class DurationMediaItem extends MediaItem implements Parcelable {
    /**
     * Milliseconds; zero until setDuration is called.
     */
    private long duration;

    public DurationMediaItem() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * This order is the parcel format that DurationMediaItemCreator reads back; the duration comes
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getTitle());
        dest.writeString(getPath());
        dest.writeLong(getSize());
        dest.writeString(getBucketId());
        dest.writeString(getBucketName());
        dest.writeLong(getDateAdded());
        // The boolean goes out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeLong(duration);
    }

    /**
     * Android finds the creator through this exact public static field name when it unparcels the
     * object.
     */
    public static final Parcelable.Creator<DurationMediaItem> CREATOR = new DurationMediaItemCreator();
}
