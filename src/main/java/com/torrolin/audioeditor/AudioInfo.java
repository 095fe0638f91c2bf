/*
 * Holds the editable settings of one audio track: its source path and name, the selected start and
 * end, crop bounds, length, an enabled flag, output format, file name, volume, and temp and save
 * paths. Rows of AudioListAdapter read it to draw their range bars, and the row listeners write
 * the chosen range back into it. It can be copied with the copy constructor or passed through a
 * Parcel, and both keep every field except the context.
 */
package com.torrolin.audioeditor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class AudioInfo implements Parcelable {
    /**
     * Parcelable requires a static field named CREATOR, and the framework uses it to rebuild
     * instances through the Parcel constructor.
     */
    public static final Creator<AudioInfo> CREATOR = new AudioInfoCreator();
    private String path = "";
    private String audioName = "";
    /**
     * AudioViewHolder.formatTime formats these time values as milliseconds.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long cropStartTime = 0;
    private long duration = 0;
    private long cropEndTime = 0;
    /**
     * An int flag rather than a boolean. The row listeners store 1 for enabled and 0 for disabled.
     */
    private int isEnable = 1;
    private String fmt = "aac";
    private String filename = "audio_extract";
    private float volume = 1;
    /**
     * Only the Context constructor sets this. It is neither copied nor written to a Parcel, so
     * copies and unparcelled objects hold null.
     */
    private Context context;
    private String tempPath = "";
    private String savePath = "";

    public AudioInfo() {
    }

    public AudioInfo(Context context) {
        this.context = context;
    }

    /**
     * The new object is independent for every primitive field. Strings are immutable, so sharing
     * them is harmless.
     */
    public AudioInfo(AudioInfo audioInfo) {
        path = audioInfo.getPath();
        audioName = audioInfo.getAudioName();
        startTime = audioInfo.getStartTime();
        endTime = audioInfo.getEndTime();
        cropStartTime = audioInfo.getCropStartTime();
        duration = audioInfo.getDuration();
        cropEndTime = audioInfo.getCropEndTime();
        isEnable = audioInfo.isEnable();
        fmt = audioInfo.getFmt();
        filename = audioInfo.getFilename();
        volume = audioInfo.getVolume();
        tempPath = audioInfo.getTempPath();
        savePath = audioInfo.getSavePath();
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value.
     */
    protected AudioInfo(Parcel in) {
        path = in.readString();
        audioName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        cropStartTime = in.readLong();
        duration = in.readLong();
        cropEndTime = in.readLong();
        isEnable = in.readInt();
        fmt = in.readString();
        filename = in.readString();
        volume = in.readFloat();
        tempPath = in.readString();
        savePath = in.readString();
    }

    public String getAudioName() {
        return audioName;
    }

    public long getCropEndTime() {
        return cropEndTime;
    }

    public long getCropStartTime() {
        return cropStartTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilename() {
        return filename;
    }

    public String getFmt() {
        return fmt;
    }

    public String getPath() {
        return path;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTempPath() {
        return tempPath;
    }

    public float getVolume() {
        return volume;
    }

    public int isEnable() {
        return isEnable;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setCropEndTime(long cropEndTime) {
        this.cropEndTime = cropEndTime;
    }

    public void setCropStartTime(long cropStartTime) {
        this.cropStartTime = cropStartTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnable(int enable) {
        isEnable = enable;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(audioName);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(cropStartTime);
        parcel.writeLong(duration);
        parcel.writeLong(cropEndTime);
        parcel.writeInt(isEnable);
        parcel.writeString(fmt);
        parcel.writeString(filename);
        parcel.writeFloat(volume);
        parcel.writeString(tempPath);
        parcel.writeString(savePath);
    }
}
