/*
 * Parcelable.Creator for VideoProperty: createFromParcel passes the Parcel to VideoProperty's
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package com.torrolin.audioextractor.service;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPropertyCreator implements Parcelable.Creator<VideoProperty> {
    VideoPropertyCreator() {
    }

    @Override
    public VideoProperty createFromParcel(Parcel source) {
        // VideoProperty's protected constructor can be called here because both classes are in the
        // same package.
        return new VideoProperty(source);
    }

    @Override
    public VideoProperty[] newArray(int size) {
        return new VideoProperty[size];
    }
}
