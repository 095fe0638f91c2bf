/*
 * Thumb value callback for the audio share screen. It stores the value as the last seek position
 * and shows it in the time label; while the bar is pressed, it cancels the pending auto-hide.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbValueListener;

class ShareAudioPositionListener implements ThumbValueListener {
    final ShareAudio shareAudio;

    ShareAudioPositionListener(ShareAudio shareAudio) {
        this.shareAudio = shareAudio;
    }

    @Override
    public void onThumbValueChanged(Number newValue) {
        long value = newValue.longValue();
        String currentDuration = shareAudio.formatTime(value);
        shareAudio.lastSeekPosition = value ;
        shareAudio.time_left.setText(currentDuration);
        if (shareAudio.audioRangeSeekbar.isPressed()) {
            shareAudio.hideHandler.removeCallbacks(shareAudio.hideRunnable);
        }
    }
}
