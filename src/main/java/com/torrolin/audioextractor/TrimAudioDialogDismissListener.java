/*
 * Closes the TrimAudio dialog it was built with when the button is clicked, with no other effect
 * on the activity.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class TrimAudioDialogDismissListener implements View.OnClickListener {

    final TrimAudio trimAudio;
    final Dialog dialog;

    TrimAudioDialogDismissListener(TrimAudio trimAudio, Dialog dialog) {
        this.trimAudio = trimAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
