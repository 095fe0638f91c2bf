/*
 * One Runnable does both halves of the work: MediaPicker.load runs it on a worker thread, and
 * mainHandler then runs it a second time.
 */
package app.mediapicker.ui;

import java.util.List;

import app.mediapicker.model.MediaFile;

/**
 * Reads the media store on the thread it is started on, then posts itself to the main thread,
 * where it lists the folders and reopens the one that was open.
 */
class BucketLoader implements Runnable {
    final MediaPicker owner;
    final String reopen;
    List<MediaFile> files;

    BucketLoader(MediaPicker mediaPicker, String reopen) {
        owner = mediaPicker;
        this.reopen = reopen;
    }

    @Override
    public void run() {
        // A null files marks the first run. The second run finds files set and only updates the
        // views.
        if (files == null) {
            files = owner.query();
            owner.mainHandler.post(this);
        } else {
            owner.showBuckets(files, reopen);
        }
    }
}
