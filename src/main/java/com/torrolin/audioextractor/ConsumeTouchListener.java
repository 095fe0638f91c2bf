/*
 * Touch handler that swallows every touch on the view it is attached to, so the event is handled
 * there and goes no further.
 */
package com.torrolin.audioextractor;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener{
    final ShareActivity activity;

    ConsumeTouchListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; // Consumes the touch event
    }
}
