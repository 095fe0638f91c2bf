/*
 * Gives feedback when the disabled full-audio checkbox is touched: it shakes the audio image.
 */
package com.torrolin.audioextractor;

import android.view.MotionEvent;
import android.view.View;

class ChangeAudioDisabledTouchListener implements View.OnTouchListener{
    final ChangeAudio changeAudio;
     ChangeAudioDisabledTouchListener(ChangeAudio changeAudio) {
        this.changeAudio=changeAudio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The touch is consumed only while the checkbox is disabled; when it is enabled, false
        // lets the view handle the touch as usual.
        if (!changeAudio.fullAudioCheck.isEnabled()) {
            changeAudio.audioImage.startAnimation(changeAudio.shakeAnimation);
            return true;
        } else
            return false;
    }
}
