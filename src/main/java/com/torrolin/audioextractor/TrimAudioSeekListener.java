/*
 * Keeps the time label in step with the thumb on every value change. While the seekbar is pressed,
 * it cancels the pending hideControlsTask so the controls stay visible during a drag, and the
 * release listener posts it again.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbValueListener;

class TrimAudioSeekListener implements ThumbValueListener {

    final TrimAudio trimAudio;

    TrimAudioSeekListener(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void onThumbValueChanged(Number pos) {
        long position = pos.longValue();
        String timeString = trimAudio.formatTime(position);
        trimAudio.leftTimeText.setText(timeString);
        if (trimAudio.playSeekbar.isPressed()) {
            trimAudio.controlsHandler.removeCallbacks(trimAudio.hideControlsTask);
        }
    }
}
