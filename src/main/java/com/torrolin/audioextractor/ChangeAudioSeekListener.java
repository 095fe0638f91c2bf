/*
 * Updates the displayed position on every thumb value change. While the user holds the seekbar,
 * any pending stopTask is removed so it cannot fire mid-drag, and the release listener posts it
 * again.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbValueListener;

class ChangeAudioSeekListener implements ThumbValueListener {
    final ChangeAudio changeAudio;

    ChangeAudioSeekListener(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onThumbValueChanged(Number pos) {
        changeAudio.updateProgress(pos);
        if (changeAudio.rangeSeekbar.isPressed()) {
            changeAudio.playHandler.removeCallbacks(changeAudio.stopTask);
        }
    }
}
