/*
 * Updates the left time label of an ExtractAudioFromVideo screen whenever the seek bar thumb value
 * changes. While the user is holding the seek bar, it also cancels the pending hideRunnable.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbValueListener;

class PlaybackProgressListener implements ThumbValueListener {
    final ExtractAudioFromVideo video;

    PlaybackProgressListener(ExtractAudioFromVideo video) {
        this.video = video;
    }

    @Override
    public void onThumbValueChanged(Number number) {
        long progress = number.longValue();

        String progressString = video.formatTime(progress);
        video.leftText.setText(progressString);

        if (video.crystalSeekbar.isPressed()) {
            video.hideHandler.removeCallbacks(video.hideRunnable);
        }

    }
}
