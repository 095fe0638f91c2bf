/*
 * Exit confirmation for the trim screen: the dialog is dismissed before finish, so its window is
 * gone before the activity is destroyed.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class TrimAudioExitListener implements View.OnClickListener {

    final TrimAudio trimAudio;
    final Dialog dialog;

    TrimAudioExitListener(TrimAudio trimAudio, Dialog dialog) {
        this.trimAudio = trimAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        trimAudio.finish();
    }
}
