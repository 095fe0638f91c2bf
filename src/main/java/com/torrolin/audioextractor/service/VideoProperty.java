/*
 * Parcelable holder for a job over up to two sources. It carries their paths and sizes, the output
 * path and size, a total duration, mode and audio flags, a list of AudioInfo items and a nested
 * list of child VideoProperty objects. Apart from the Parcel code, the members are plain get and
 * set pairs with no checks. writeToParcel and the Parcel constructor must keep exactly the same
 * field order. VideoPropertyCreator builds instances through that constructor, which also rebuilds
 * the child list with the same CREATOR.
 */
package com.torrolin.audioextractor.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrolin.audioeditor.AudioInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoProperty implements Parcelable {

    private String source_Path1;

    private String source_Path2;


    private String dest_path;
    /**
     * Children are parcelled recursively along with their own child lists, so the objects must
     * form a tree; a list that contains one of its ancestors would recurse without end.
     */
    List<VideoProperty> videoPropertyList;
    private int mode;
    private int total_duration;
    private int source_width1;
    private int source_height1;
    private int source_width2;
    private int source_height2;
    private int video_width;
    private int video_height;
    private ArrayList<AudioInfo> audioInfoArrayList;
    private int audioMode;
    /**
     * Both audio flags start at 1 only for objects built with the no-argument constructor;
     * unparcelling overwrites them with the stored values.
     */
    private int hasAudio1 = 1;
    private int hasAudio2 = 1;

    public VideoProperty() {
        super();
    }

    public ArrayList<AudioInfo> getAudioInfoArrayList() {
        return audioInfoArrayList;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public String getDest_path() {
        return dest_path;
    }

    public int getHasAudio1() {
        return hasAudio1;
    }

    public int getHasAudio2() {
        return hasAudio2;
    }

    public int getMode() {
        return mode;
    }

    public String getSource_Path1() {
        return source_Path1;
    }

    public String getSource_Path2() {
        return source_Path2;
    }

    public int getSource_height1() {
        return source_height1;
    }

    public int getSource_height2() {
        return source_height2;
    }

    public int getSource_width1() {
        return source_width1;
    }

    public int getSource_width2() {
        return source_width2;
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public List<VideoProperty> getVideoPropertyList() {
        return videoPropertyList;
    }

    public int getVideo_height() {
        return video_height;
    }

    public int getVideo_width() {
        return video_width;
    }

    public void setAudioInfoArrayList(ArrayList<AudioInfo> audioInfoArrayList) {
        this.audioInfoArrayList = audioInfoArrayList;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public void setDest_path(String dest_path) {
        this.dest_path = dest_path;
    }

    public void setHasAudio1(int hasAudio1) {
        this.hasAudio1 = hasAudio1;
    }

    public void setHasAudio2(int hasAudio2) {
        this.hasAudio2 = hasAudio2;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSource_Path1(String source_Path1) {
        this.source_Path1 = source_Path1;
    }

    public void setSource_Path2(String source_Path2) {
        this.source_Path2 = source_Path2;
    }

    public void setSource_height1(int source_height1) {
        this.source_height1 = source_height1;
    }

    public void setSource_height2(int source_height2) {
        this.source_height2 = source_height2;
    }

    public void setSource_width1(int source_width1) {
        this.source_width1 = source_width1;
    }

    public void setSource_width2(int source_width2) {
        this.source_width2 = source_width2;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
    }

    public void setVideoPropertyList(List<VideoProperty> videoPropertyList) {
        this.videoPropertyList = videoPropertyList;
    }

    public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

    public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings come first, then eleven ints from mode to hasAudio2, then two typed lists.
        dest.writeString(this.source_Path1);
        dest.writeString(this.source_Path2);
        dest.writeString(this.dest_path);
        dest.writeInt(this.mode);
        dest.writeInt(this.total_duration);
        dest.writeInt(this.source_width1);
        dest.writeInt(this.source_height1);
        dest.writeInt(this.source_width2);
        dest.writeInt(this.source_height2);
        dest.writeInt(this.video_width);
        dest.writeInt(this.video_height);
        dest.writeInt(this.audioMode);
        dest.writeInt(this.hasAudio1);
        dest.writeInt(this.hasAudio2);
        // A null list is written as a count of -1, and createTypedArrayList reads that back as
        // null, so null lists survive the round trip.
        dest.writeTypedList(this.audioInfoArrayList);
        dest.writeTypedList(this.videoPropertyList);
    }

    /**
     * Reads back in exactly the order writeToParcel uses; moving one read would shift every field
     * after it.
     */
    protected VideoProperty(Parcel in) {
        this.source_Path1 = in.readString();
        this.source_Path2 = in.readString();
        this.dest_path = in.readString();
        this.mode = in.readInt();
        this.total_duration = in.readInt();
        this.source_width1 = in.readInt();
        this.source_height1 = in.readInt();
        this.source_width2 = in.readInt();
        this.source_height2 = in.readInt();
        this.video_width = in.readInt();
        this.video_height = in.readInt();
        this.audioMode = in.readInt();
        this.hasAudio1 = in.readInt();
        this.hasAudio2 = in.readInt();
        this.audioInfoArrayList = in.createTypedArrayList(AudioInfo.CREATOR);
        // Each child is rebuilt through this class's own CREATOR, matching the recursive write.
        this.videoPropertyList = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android finds this public static CREATOR field by name when it recreates a VideoProperty
     * from a Parcel.
     */
    public static final Parcelable.Creator<VideoProperty> CREATOR = new VideoPropertyCreator();
}
