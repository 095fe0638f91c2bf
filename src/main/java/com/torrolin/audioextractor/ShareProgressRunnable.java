/*
 * Playback ticker for the share screen that refreshes the seekbar and the elapsed-time label every
 * 100 ms. At or past the duration, it rewinds the player to 0 and stops playback.
 */
package com.torrolin.audioextractor;

class ShareProgressRunnable implements Runnable {
    final ShareActivity activity;

    ShareProgressRunnable(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void run() {
        long currentPosition = activity.audioPlayer.getCurrentPosition();

        if (!activity.rangeSeekbar.isPressed()) {
            activity.leftTimeText.setText(activity.formatTime(currentPosition));
            activity.rangeSeekbar.setThumbValue(currentPosition);
            activity.rangeSeekbar.apply();
        }

        if (currentPosition >= activity.duration) {
            // The rewind happens whether or not isPlaying is set, and rescheduling ends either
            // way.
            activity.audioPlayer.seekTo(0);
            if (activity.isPlaying) {
                activity.stopPlayback();
            }
        } else {
            activity.progressHandler.postDelayed(this, 100);
        }
    }
}
