/*
 * Sends a click on the change-audio screen's back control to the activity's own onBackPressed, so
 * both paths behave the same.
 */
package com.torrolin.audioextractor;

import android.view.View;

class ChangeAudioBackListener implements View.OnClickListener {

    final ChangeAudio changeAudio;

    ChangeAudioBackListener(ChangeAudio changeAudio) {
        this.changeAudio = changeAudio;
    }

    @Override
    public void onClick(View v) {
        changeAudio.onBackPressed();
    }
}
