/*
 * Dismisses the dialog passed in at construction on click; the trim screen and its playback are
 * left as they are.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;

class TrimAudioDismissListener implements View.OnClickListener {

    final TrimAudio trimAudio;
    final Dialog dialog;

    TrimAudioDismissListener(TrimAudio trimAudio, Dialog dialog) {
        this.trimAudio = trimAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
