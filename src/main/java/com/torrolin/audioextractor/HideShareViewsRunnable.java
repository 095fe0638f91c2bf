/*
 * Delayed task that hides the share screen's play button and controller layout; if playback has
 * stopped by the time it runs, they stay visible.
 */
package com.torrolin.audioextractor;

import android.view.View;

class HideShareViewsRunnable implements Runnable {
    final ShareActivity activity;

    HideShareViewsRunnable(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void run() {
        if (activity.isPlaying) {
            activity.playButton.setVisibility(View.GONE);
            activity.controllerLayout.setVisibility(View.GONE);
        }
    }
}
