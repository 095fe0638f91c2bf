/*
 * Implements Parcelable.Creator for AudioInfo by delegating to its protected Parcel constructor.
 */
package com.torrolin.audioeditor;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioInfoCreator implements Parcelable.Creator<AudioInfo> {
    @Override
    public AudioInfo createFromParcel(Parcel in) {
        return new AudioInfo(in);
    }

    @Override
    public AudioInfo[] newArray(int size) {
        return new AudioInfo[size];
    }
}
