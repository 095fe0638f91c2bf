/*
 * Confirms leaving the change-audio screen. The dialog is dismissed before the activity is
 * finished, so its window is gone before the activity is destroyed.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class ChangeAudioExitListener implements View.OnClickListener {

    final ChangeAudio changeAudio;
    final Dialog dialog;

    ChangeAudioExitListener(ChangeAudio changeAudio, Dialog dialog) {
        this.changeAudio = changeAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        changeAudio.finish();
    }
}
