/*
 * Playback ticker that reposts itself every 100 ms while the player position is before the video's
 * end time. On each tick it copies that position into the seekbar thumb and the elapsed-time
 * label, and it stops playback once the end is reached.
 */
package com.torrolin.audioextractor;

class ExtractProgressRunnable implements Runnable {
    final ExtractAudioFromVideo activity;

    ExtractProgressRunnable(ExtractAudioFromVideo extractAudioFromVideo) {
        this.activity = extractAudioFromVideo;
    }

    @Override
    public void run() {
        long currentPosition = activity.audioEditor.getCurrentPosition();
        // Skipped while the user holds the thumb, so a drag in progress isn't overwritten.
        if (!activity.crystalSeekbar.isPressed()) {
            activity.leftText.setText(activity.formatTime(currentPosition));
            activity.crystalSeekbar.setThumbValue(currentPosition);
            activity.crystalSeekbar.apply();
        }
        if (currentPosition >= activity.videoInfo.getEndTime()) {
            if(activity.isPlaying) {
                activity.stopPlayback();
            }
        } else {
            activity.playbackHandler.postDelayed(this, 100);
        }
    }
}
