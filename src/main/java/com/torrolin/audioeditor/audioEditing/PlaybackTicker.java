/*
 * Runs every 100 ms on the activity's handler. It shows the player position in gapText, moves
 * progressView along the bar, and at playEndTime either seeks back to the selected start when loop
 * is checked or pauses. It reschedules itself by posting this same instance. The chain ends when
 * playback reaches the end without looping, or when the handler's callbacks are removed by
 * pausePlayback, startPlayback or releaseResources.
 */
package com.torrolin.audioeditor.audioEditing;

class PlaybackTicker implements Runnable {
    final AudioTrimmerActivity audioTrimmerActivity;

    PlaybackTicker(AudioTrimmerActivity audioTrimmerActivity) {
        this.audioTrimmerActivity = audioTrimmerActivity;
    }

    @Override
    public void run() {
        int audioPos = (int) audioTrimmerActivity.player.getCurrentPosition();
        audioTrimmerActivity.gapText.setText(audioTrimmerActivity.formatTime(audioPos));
        // While the seekbar is pressed, the marker is not moved, so it does not follow the
        // position during a drag.
        if (!audioTrimmerActivity.rangeSeekbar.isPressed()) {
            float progressX = audioTrimmerActivity.rangeSeekbar.getBarPadding() - audioTrimmerActivity.progressView.getWidth() / 2 +
                    ((audioTrimmerActivity.rangeSeekbar.getWidth() - audioTrimmerActivity.rangeSeekbar.getBarPadding() * 2) / (audioTrimmerActivity.audioInfo.getDuration())) * (audioTrimmerActivity.player.getCurrentPosition());
            audioTrimmerActivity.progressView.setX(progressX);
        }
        // The end check reads the player position again rather than using audioPos.
        if ((audioTrimmerActivity.player.getCurrentPosition() >= audioTrimmerActivity.playEndTime)) {
            if ((audioTrimmerActivity.loopCheckBox.isChecked())) {
                // A loop restarts at the seekbar's selected start, not at playStartTime, so after
                // an end-only preview it replays the full selection.
                long startPos = audioTrimmerActivity.rangeSeekbar.getSelectedMinValue().longValue();
                audioTrimmerActivity.player.seekTo(startPos);
                audioTrimmerActivity.gapText.setText(audioTrimmerActivity.formatTime(startPos));
                float progressX = audioTrimmerActivity.rangeSeekbar.getBarPadding() - audioTrimmerActivity.progressView.getWidth() / 2 +
                        ((audioTrimmerActivity.rangeSeekbar.getWidth() - audioTrimmerActivity.rangeSeekbar.getBarPadding() * 2) / (audioTrimmerActivity.audioInfo.getDuration())) * (audioTrimmerActivity.player.getCurrentPosition());
                audioTrimmerActivity.progressView.setX(progressX);
                audioTrimmerActivity.handler.postDelayed(this, 100);
            } else {
                // Without looping, the ticker does not repost, and pausePlayback resets the icon
                // and the marker.
                if (audioTrimmerActivity.playing)
                    audioTrimmerActivity.pausePlayback();
            }
        } else {
            audioTrimmerActivity.handler.postDelayed(this, 100);
        }
    }
}
