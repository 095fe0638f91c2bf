/*
 * Rebuilds DurationMediaItem objects from parcels through their public setters, and makes typed
 * arrays for parcelled arrays.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Parcel;
import android.os.Parcelable;

final class DurationMediaItemCreator implements Parcelable.Creator<DurationMediaItem> {
    /**
     * Reads the fields in exactly the order that DurationMediaItem.writeToParcel writes them.
     */
    public DurationMediaItem createFromParcel(Parcel source) {
        // Starts from defaults and fills each field in turn. A read out of order would shift every
        // later value.
        DurationMediaItem item = new DurationMediaItem();
        item.setId(source.readLong());
        item.setTitle(source.readString());
        item.setPath(source.readString());
        item.setSize(source.readLong());
        item.setBucketId(source.readString());
        item.setBucketName(source.readString());
        item.setDateAdded(source.readLong());
        // Any non-zero byte counts as selected.
        item.setSelected(source.readByte() != 0);
        item.setDuration(source.readLong());
        return item;
    }

    public DurationMediaItem[] newArray(int size) {
        // The elements stay null until the framework fills them.
        return new DurationMediaItem[size];
    }
}
