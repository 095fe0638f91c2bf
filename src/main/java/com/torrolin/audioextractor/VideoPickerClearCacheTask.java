package com.torrolin.audioextractor;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache for the picker activity; Glide requires clearDiskCache to run on a
 * background thread, so this task must not be run on the UI thread.
 */
class VideoPickerClearCacheTask implements Runnable {
    final VideoPickerActivity videoPickerActivity;

    VideoPickerClearCacheTask(VideoPickerActivity videoPickerActivity) {
        this.videoPickerActivity = videoPickerActivity;
    }

    @Override
    public void run() {
        Glide.get(videoPickerActivity).clearDiskCache();
    }
}
