/*
 * A Runnable that reposts itself on uiHandler every 100 ms during ChangeAudio preview, keeping the
 * replacement audio in step with the video player. It moves the seekbar thumb and time label and
 * loops the audio back to its crop start. It plays the audio while the video is inside the audio's
 * start-end window, pauses it outside, and stops repeating once the video reaches endValue.
 */
package com.torrolin.audioextractor;

class ProgressUpdater implements Runnable {
    final ChangeAudio changeAudio;
    final long startValue, endValue;

    ProgressUpdater(ChangeAudio changeAudio, long startValue, long endValue) {
        this.changeAudio = changeAudio;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void run() {
        long pos = changeAudio.audioPlayer.getCurrentPosition();
        long posCrop = changeAudio.audioEditor.getCurrentPosition();
        // Reaching either the full duration or the crop end rewinds the audio to the crop start,
        // which loops the cropped part.
        if (posCrop == changeAudio.audioInfo.getDuration()) {
            changeAudio.audioEditor.seekTo(changeAudio.audioInfo.getCropStartTime());
        }
        if (posCrop >= changeAudio.audioInfo.getCropEndTime()) {
            changeAudio.audioEditor.seekTo(changeAudio.audioInfo.getCropStartTime());
        }
        // Skipped while the thumb is held, so the periodic update does not move it against the
        // user's drag.
        if (!changeAudio.rangeSeekbar.isPressed()) {
            changeAudio.leftTime.setText(changeAudio.formatTime(pos));
            changeAudio.rangeSeekbar.setThumbValue(pos);
            changeAudio.rangeSeekbar.apply();
        }
        if (pos >= changeAudio.audioInfo.getStartTime() && pos <= changeAudio.audioInfo.getEndTime()) {
            // paused acts as a started flag, set once the audio begins so seek-and-play runs once
            // per entry into the window. Example with start 2000 and end 8000: video at 2100
            // starts the audio, 2200 repeats nothing, and 8100 pauses the audio and resets the
            // flag.
            if (!changeAudio.paused) {
                changeAudio.seekToAudio(pos, changeAudio.audioInfo);
                changeAudio.paused = true;
                changeAudio.audioEditor.play();
            }
        } else {
            changeAudio.audioEditor.pause();
            changeAudio.paused = false;
        }
        // The position is read again after the work above. At or past endValue, playback is paused
        // and no next run is queued; otherwise the next run is posted.
        long afterPos = changeAudio.audioPlayer.getCurrentPosition();
        if (afterPos >= endValue) {
            if (changeAudio.playing) changeAudio.pausePlayback();
        } else changeAudio.uiHandler.postDelayed(this, 100);
    }
}
