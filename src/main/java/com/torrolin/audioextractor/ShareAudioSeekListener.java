/*
 * Called when the thumb position is committed. It updates the label and the last seek position,
 * seeks the player there, and schedules the auto-hide 2000 ms later; the value listener cancels
 * that if a drag resumes.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbPositionListener;

class ShareAudioSeekListener implements ThumbPositionListener {
    final ShareAudio shareAudio;

    ShareAudioSeekListener(ShareAudio shareAudio) {
        this.shareAudio = shareAudio;
    }

    @Override
    public void onThumbPositionChanged(Number newPosition) {
        long value = newPosition.longValue();
        String currentDuration = shareAudio.formatTime(value);
        shareAudio.time_left.setText(currentDuration);
        shareAudio.lastSeekPosition = value ;
        shareAudio.audioPlayer.seekTo(shareAudio.lastSeekPosition);
        shareAudio.hideHandler.postDelayed(shareAudio.hideRunnable, 2000);
    }
}
