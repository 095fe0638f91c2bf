/*
 * Lets Android rebuild MediaPickerInfo from a Parcel through its Parcel constructor, and create
 * typed arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelRecordCreator implements Parcelable.Creator<MediaPickerInfo> {
    @Override
    public MediaPickerInfo createFromParcel(Parcel parcel) {
        return new MediaPickerInfo(parcel);
    }

    @Override
    public MediaPickerInfo[] newArray(int size) {
        // Each slot starts null, as in any new Java object array.
        return new MediaPickerInfo[size];
    }
}
