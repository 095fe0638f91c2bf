/*
 * Rebuilds an ImageItem from a Parcel, reading each field in the order ImageItem.writeToParcel
 * wrote it; changing one side without the other shifts every later field.
 */
package com.torrolin.audioeditor.audioSelection;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator<ImageItem> {
    public ImageItem createFromParcel(Parcel source) {
        ImageItem item=new ImageItem();
        item.setId(source.readLong());
        item.setTitle(source.readString());
        item.setPath(source.readString());
        item.setSize(source.readLong());
        item.setBucketId(source.readString());
        item.setBucketName(source.readString());
        item.setDateAdded(source.readLong());
        // A non-zero byte means selected, matching the 1 or 0 written.
        item.setSelected(source.readByte() != 0);
        item.setOrientation(source.readInt());
        return item;
    }

    public ImageItem[] newArray(int size) {
        return new ImageItem[size];
    }
}
