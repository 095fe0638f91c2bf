/*
 * Touch listener that returns true for every event, so touches stop at the view it is attached to.
 */
package com.torrolin.audioextractor;

import android.view.MotionEvent;
import android.view.View;

class ChangeAudioTouchConsumer implements View.OnTouchListener {
    final ChangeAudio changeAudio;

     ChangeAudioTouchConsumer(ChangeAudio changeAudio) {
        this.changeAudio=changeAudio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
