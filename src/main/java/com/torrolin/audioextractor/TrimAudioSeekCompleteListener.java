/*
 * When a seekbar drag ends on the trim screen, it shows the released time, seeks the player there,
 * and schedules hideControlsTask for 2000 ms later. This re-arms the task that
 * TrimAudioSeekListener removes while the thumb is held.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbPositionListener;

class TrimAudioSeekCompleteListener implements ThumbPositionListener {

    final TrimAudio trimAudio;

    TrimAudioSeekCompleteListener(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void onThumbPositionChanged(Number pos) {
        long position = pos.longValue();
        String timeString = trimAudio.formatTime(position);
        trimAudio.leftTimeText.setText(timeString);
        trimAudio.audioPlayer.seekTo(position);
        trimAudio.controlsHandler.postDelayed(trimAudio.hideControlsTask, 2000);
    }
}
