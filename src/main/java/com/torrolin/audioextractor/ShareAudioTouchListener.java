/*
 * Returns true for every event, which consumes the touch, so the attached view's own onTouchEvent,
 * and with it any click handling, never runs.
 */
package com.torrolin.audioextractor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attach to a view to stop touches from reaching anything beneath it.
 */
class ShareAudioTouchListener implements View.OnTouchListener {
    final ShareAudio shareAudio;

    ShareAudioTouchListener(ShareAudio shareAudio) {
        this.shareAudio = shareAudio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
