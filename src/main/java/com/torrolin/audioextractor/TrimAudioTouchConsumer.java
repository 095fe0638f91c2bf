/*
 * Touch listener that returns true for every event, so touches stop at the view it is set on.
 */
package com.torrolin.audioextractor;

import android.view.MotionEvent;
import android.view.View;

class TrimAudioTouchConsumer implements View.OnTouchListener{
    final TrimAudio trimAudio;
     TrimAudioTouchConsumer(TrimAudio trimAudio) {
        this.trimAudio=trimAudio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
