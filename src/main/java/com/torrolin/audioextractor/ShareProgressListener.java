/*
 * Listens for thumb moves on a ShareActivity seekbar. It moves the activity's time label, stored
 * position and player to the dragged position, then schedules the controls to hide 2 s later.
 */
package com.torrolin.audioextractor;

import com.torrolin.audioeditor.seekbar.listeners.ThumbPositionListener;

class ShareProgressListener implements ThumbPositionListener {

    final ShareActivity activity;

    ShareProgressListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumbPositionChanged(Number pos) {

        long playPosition = pos.longValue();
        String time = activity.formatTime(playPosition);
        activity.leftTimeText.setText(time);
        activity.currentPosition = playPosition;
        activity.audioPlayer.seekTo(playPosition);
        activity.hideHandler.postDelayed(activity.hideControllerRunnable, 2000);
    }

}
