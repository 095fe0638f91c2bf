/*
 * Sends a click on the trim screen's back control to the activity's own onBackPressed, so both
 * paths behave the same.
 */
package com.torrolin.audioextractor;

import android.view.View;

class TrimAudioBackListener implements View.OnClickListener {

    final TrimAudio trimAudio;

    TrimAudioBackListener(TrimAudio trimAudio) {
        this.trimAudio = trimAudio;
    }

    @Override
    public void onClick(View v) {
        trimAudio.onBackPressed();
    }
}
