/*
 * Rebuilds an AudioItem from a Parcel, reading each field in the same order
 * AudioItem.writeToParcel wrote it; changing one side without the other shifts every later field.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator<AudioItem> {
    public AudioItem createFromParcel(Parcel source) {
       AudioItem item=new AudioItem();
        item.setId(source.readLong());
        item.setTitle(source.readString());
        item.setPath(source.readString());
        item.setSize(source.readLong());
        item.setBucketId(source.readString());
        item.setBucketName(source.readString());
        item.setDateAdded(source.readLong());
        // Any non-zero byte reads back as selected, matching the 1 or 0 written.
        item.setSelected(source.readByte() != 0);
        item.setMimeType(source.readString());
        return item;
    }

    public AudioItem[] newArray(int size) {
        return new AudioItem[size];
    }
}
