/*
 * Shows the seek bar's thumb value as formatted time in the activity's left time label. While the
 * seek bar is pressed, it also cancels any pending hideControllerRunnable on hideHandler.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbValueListener;

/**
 * Callback that updates the time display as the seek bar value changes.
 */
class PlaybackPositionCallback implements ThumbValueListener {
    final ShareActivity activity;
    
    PlaybackPositionCallback(ShareActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onThumbValueChanged(Number value) {
        // The value is taken as milliseconds, and longValue drops any fraction.
        long timeMs = value.longValue();
        String formattedTime = activity.formatTime(timeMs);
        activity.leftTimeText.setText(formattedTime);
        
        if (activity.rangeSeekbar.isPressed()) {
            activity.hideHandler.removeCallbacks(activity.hideControllerRunnable);
        }
    }
}
